/*
 * Checks CommonUtils.isTimeOut, which takes a saved time in milliseconds and an interval name from
 * ActionConstants and says whether that data must be fetched again.
 */
package com.brirozo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirozo.constants.ActionConstants;

import org.junit.Test;

/** The freshness rules of the caches: data is fetched again once its interval has passed. */
public class CommonUtilsTest {

    private static final long MINUTE = 60 * 1000L;

    @Test
    public void dataIsFreshWithinItsIntervalAndStaleAfterIt() {
        long now = System.currentTimeMillis();
        // Each pair sits just inside and just past its limit: 9 and 11 minutes against ten
        // minutes, then 4 and 6 days against five days.
        assertFalse(CommonUtils.isTimeOut(now - 9 * MINUTE, ActionConstants.TEN_MINUTE));
        assertTrue(CommonUtils.isTimeOut(now - 11 * MINUTE, ActionConstants.TEN_MINUTE));
        assertFalse(CommonUtils.isTimeOut(now - 4 * 24 * 60 * MINUTE, ActionConstants.FIVE_DAY));
        assertTrue(CommonUtils.isTimeOut(now - 6 * 24 * 60 * MINUTE, ActionConstants.FIVE_DAY));
        // Data that is 11 s old already exceeds TEN_SECOND.
        assertTrue(CommonUtils.isTimeOut(now - 11 * 1000L, ActionConstants.TEN_SECOND));
    }

    @Test
    public void neverSavedDataAndUnknownIntervalsAreStale() {
        // A saved time of 0 lies far in the past, so it counts as stale even against twelve hours.
        assertTrue(CommonUtils.isTimeOut(0L, ActionConstants.TWELVE_HOUR));
        // An interval name outside the constants makes even a one-second-old time stale.
        assertTrue(CommonUtils.isTimeOut(System.currentTimeMillis() - 1000L, "one_week"));
    }
}
