/*
 * Plain JUnit tests without Robolectric. They set the static counters of Utils and CustomUtil
 * directly, then read CustomUtil.shallILoadiAd, Utils.shallILoadAd, the date helpers and md5.
 * Nothing here resets those statics, so each test sets the values it reads.
 */
package com.rb.apps.paheliyaan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rb.apps.paheliyaan.util.CustomUtil;

import org.junit.Test;

/**
 * The rules of the ad pacing and of the date and id helpers.
 */
public class UtilsTest {

    /**
     * Sets both counters and returns whether CustomUtil would load an ad at that point.
     */
    private static boolean loadsAfter(int nthad, int clicks) {
        Utils.nthad = nthad;
        CustomUtil.clicks = clicks;
        return CustomUtil.shallILoadiAd();
    }

    @Test
    public void theClickThresholdRisesWithEachAdShown() {
        // nthad 0 loads at 0 clicks. nthad 1 needs 5 clicks. nthad 2 needs newMaxCount, and so
        // does nthad 5. A negative nthad never loads, even at 100 clicks.
        assertTrue(loadsAfter(0, 0));
        assertFalse(loadsAfter(1, 4));
        assertTrue(loadsAfter(1, 5));
        assertFalse(loadsAfter(2, Utils.newMaxCount - 1));
        assertTrue(loadsAfter(5, Utils.newMaxCount));
        assertFalse(loadsAfter(-1, 100));
    }

    @Test
    public void utilsPacingNeedsTheMaximumUntilTheFlagTurns() {
        CustomUtil.clicks = Utils.iFireCount - 1;
        assertFalse(Utils.shallILoadAd());
        CustomUtil.clicks = Utils.iFireCount;
        assertTrue(Utils.shallILoadAd());

        // With first 3, min 3 and max 8, five clicks do not load before changeStateOfAdFlag. After
        // it, five clicks load and two do not.
        Utils.firstFireCount = 3;
        Utils.minFireCount = 3;
        Utils.maxFireCount = 8;
        CustomUtil.clicks = 5;
        assertFalse(Utils.shallILoadAd());
        Utils.changeStateOfAdFlag();
        assertTrue(Utils.shallILoadAd());
        CustomUtil.clicks = 2;
        assertFalse(Utils.shallILoadAd());
    }

    @Test
    public void datesAreWrittenZeroPadded() {
        // Single-digit months and days come back with a leading zero, the day-less form keeps only
        // year and month, and a string that cannot be parsed gives null.
        assertEquals("2024-03-05", Utils.formateDateToCustomString(Utils.formatToDate("2024-03-05")));
        assertEquals("2024-11", Utils.formateDateToCustomStringWithOutDay(Utils.formatToDate("2024-11-25")));
        assertNull(Utils.formatToDate("not a date"));
    }

    @Test
    public void md5KeepsLeadingZeros() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", CustomUtil.md5(""));
    }
}
