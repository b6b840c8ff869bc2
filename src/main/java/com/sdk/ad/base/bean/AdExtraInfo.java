package com.sdk.ad.base.bean;

/**
 * Extra details of a loaded ad; no caller reads a member.
 */
public class AdExtraInfo {
}
