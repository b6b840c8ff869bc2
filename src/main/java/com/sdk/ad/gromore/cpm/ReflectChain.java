/*
 * Ordered field names from one config entry, walked by CpmConfigManager.getCpm.
 */
package com.sdk.ad.gromore.cpm;

import java.util.List;

public class ReflectChain {
    public List<String> chain;
}
