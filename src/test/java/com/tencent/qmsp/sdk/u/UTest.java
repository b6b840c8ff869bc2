/*
 * Checks that the U facade passes a report and the privacy consent on to the privacy SDK's
 * PrivacyManager. It runs under Robolectric without loading the native library.
 */
package com.tencent.qmsp.sdk.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.lib.privacy.core.api.PrivacyManager;
import sdk.lib.privacy.core.api.ReportInfo;

@RunWith(RobolectricTestRunner.class)
public class UTest {

    @Test
    public void reportAndConsentReachThePrivacySdkWithoutTheNativeLibrary() {
        ReportInfo info = new ReportInfo();
        // The same ReportInfo instance must reach PrivacyManager.reports.
        U.report(info);
        U.setPrivacyConsent(RuntimeEnvironment.getApplication(), true, false);
        assertTrue(PrivacyManager.reports.contains(info));
        // The consent passed to U is read back from PrivacyManager.consent.
        assertEquals(Boolean.TRUE, PrivacyManager.consent);
    }
}
