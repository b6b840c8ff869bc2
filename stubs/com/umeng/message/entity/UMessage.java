/* Stand-in for Umeng push's message (com.umeng.message), part of an outside push service. */
package com.umeng.message.entity;

public class UMessage {
    /** The custom payload of the push. */
    public String custom;
}
