/*
 * Gives the share of a total time that was in use, as a double between 0 and 1 rounded to four
 * places.
 */
package com.yy.aomi.analysis.common.util;

import java.math.BigDecimal;

public class ThreadAnalysisUtil {
    
    public static double getThreadUseRate(long useTime, long totalTime) {
        // A zero total returns 0 instead of dividing to NaN or infinity.
        if (totalTime == 0) {
            return 0D;
        }
        double threadUseRate = useTime / (totalTime * 1.0);
        
        // For example, 1 of 3 gives 0.3333, while a use time at or above the total is clamped to
        // 1.0.
        if (threadUseRate < 1.0) {
            threadUseRate = new BigDecimal(threadUseRate).setScale(4, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        } else {
            threadUseRate = 1.0;
        }
        
        return threadUseRate;
    }
}
