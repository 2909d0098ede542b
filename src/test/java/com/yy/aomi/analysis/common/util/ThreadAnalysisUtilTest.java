/*
 * Checks that getThreadUseRate divides its first argument by its second, rounds to four decimals,
 * caps the result at 1.0 and gives 0.0 when the second is zero.
 */
package com.yy.aomi.analysis.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ThreadAnalysisUtilTest {

    @Test
    void useRateIsRoundedToFourDecimalsAndCappedAtOne() {
        assertEquals(0.3333, ThreadAnalysisUtil.getThreadUseRate(1, 3));
        assertEquals(0.6667, ThreadAnalysisUtil.getThreadUseRate(2, 3));
        // 5/3 would be 1.6667, so the cap brings it down to 1.0.
        assertEquals(1.0, ThreadAnalysisUtil.getThreadUseRate(5, 3));
        assertEquals(0.0, ThreadAnalysisUtil.getThreadUseRate(5, 0));
    }
}
