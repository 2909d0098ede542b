/*
 * Checks the sorts in UriSortUtil. Alarms sort highest first by thread use rate, average time or
 * error percent, keep ties in their current order, and accept a null list. Model stats sort by
 * thread use rate. Chained uris are ordered parent first, followed by the uris chained from them,
 * in a new list.
 */
package com.yy.aomi.analysis.common.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.yy.aomi.analysis.common.model.alarm.UriInvokeInfo;
import com.yy.aomi.common.model.proto.ModelStatInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class UriSortUtilTest {

    /**
     * The rate is set afterwards because the constructor does not take it; the last two
     * constructor arguments are fixed at 0 and "".
     */
    static UriInvokeInfo uri(String uri, long count, long errorCount, long totalTime, double threadUseRate) {
        UriInvokeInfo info = new UriInvokeInfo(uri, count, errorCount, totalTime, 0, "");
        info.setThreadUseRate(threadUseRate);
        return info;
    }

    static List<String> uris(List<UriInvokeInfo> list) {
        return list.stream().map(UriInvokeInfo::getUri).collect(Collectors.toList());
    }

    @Test
    void sortsHighestFirstKeepingTiesInOrder() {
        List<UriInvokeInfo> list = new ArrayList<>(Arrays.asList(
                uri("low", 10, 1, 200, 0.1), uri("tie1", 10, 5, 50, 0.5), uri("tie2", 10, 5, 50, 0.5), uri("high", 10, 9, 90, 0.9)));
        UriSortUtil.sortUriAlarmByThreadUseRate(list);
        assertEquals(Arrays.asList("high", "tie1", "tie2", "low"), uris(list));
        // Average time is total time over count: low 20, high 9, and 5 for both ties, so tie1
        // stays ahead of tie2 as the previous sort left them.
        UriSortUtil.sortUriAlarmByAvgTime(list);
        assertEquals(Arrays.asList("low", "high", "tie1", "tie2"), uris(list));

        // Error percent is error count over count: half 0.5, all 1.0, none 0.
        List<UriInvokeInfo> byPercent = new ArrayList<>(Arrays.asList(uri("half", 2, 1, 0, 0), uri("all", 4, 4, 0, 0), uri("none", 1, 0, 0, 0)));
        UriSortUtil.sortUriAlarmByPercent(byPercent);
        assertEquals(Arrays.asList("all", "half", "none"), uris(byPercent));

        ModelStatInfo a = new ModelStatInfo();
        a.setThreadUseRate(0.2);
        ModelStatInfo b = new ModelStatInfo();
        b.setThreadUseRate(0.7);
        List<ModelStatInfo> stats = new ArrayList<>(Arrays.asList(a, b));
        UriSortUtil.sortUriStatByThreadUseRate(stats);
        assertEquals(Arrays.asList(b, a), stats);

        // A null list must return without throwing.
        UriSortUtil.sortUriAlarmByPercent(null);
    }

    @Test
    void ordersChainedUrisAfterTheirParentAndSiblings() {
        List<UriInvokeInfo> input = Arrays.asList(uri("a+b", 0, 0, 0, 0), uri("b", 0, 0, 0, 0), uri("a", 0, 0, 0, 0),
                uri("a+b+c", 0, 0, 0, 0), uri("a+c", 0, 0, 0, 0), uri("ab+c", 0, 0, 0, 0), uri("b+x", 0, 0, 0, 0));

        List<UriInvokeInfo> sorted = UriSortUtil.getSortUriAlarmByUri(input);

        // Each uri is followed depth first by the uris chained from it. ab+c, whose first segment
        // ab is not in the list, comes last, even though "ab" sorts before "b".
        assertEquals(Arrays.asList("a", "a+b", "a+b+c", "a+c", "b", "b+x", "ab+c"), uris(sorted));
        // The input keeps its order, so the sorted result is a separate list.
        assertEquals("a+b", input.get(0).getUri());
        assertNull(UriSortUtil.getSortUriAlarmByUri(null));
    }

    @Test
    void mainRuns() {
        // Checks only that main finishes without an exception.
        assertDoesNotThrow(() -> UriSortUtil.main(new String[0]));
    }
}
