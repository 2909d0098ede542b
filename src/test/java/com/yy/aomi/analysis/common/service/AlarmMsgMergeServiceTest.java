/*
 * Checks AlarmMsgMergeService.mergeSameLevelErrorInfo without Spring. Two alarms of the same class
 * merge into one alarm with summed URIs, merged children, the earlier begin time and the later
 * report time. Alarms of different classes come back separately, with each URI list cut to the
 * given limit.
 */
package com.yy.aomi.analysis.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.QueueBlockAlarm;
import com.yy.aomi.analysis.common.model.alarm.RpcAlarm;
import com.yy.aomi.analysis.common.model.alarm.UriInvokeInfo;
import com.yy.aomi.common.model.proto.ThreadPoolContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class AlarmMsgMergeServiceTest {

    /**
     * The service is built directly, so no application context is needed.
     */
    final AlarmMsgMergeService mergeService = new AlarmMsgMergeService();

    /**
     * A thread total time of 1000 ms is the denominator of the thread use rates expected below,
     * e.g. URI a at 100 + 100 ms of thread time gives 200 / 1000 = 0.2.
     */
    static QueueBlockAlarm queue(long beginTime, long reportTime, UriInvokeInfo... uris) {
        ThreadPoolContext context = new ThreadPoolContext();
        context.setThreadTotalTime(1000);
        QueueBlockAlarm alarm = new QueueBlockAlarm(context);
        alarm.setBeginTime(beginTime);
        alarm.setReportTime(reportTime);
        alarm.setUriList(new ArrayList<>(Arrays.asList(uris)));
        return alarm;
    }

    /**
     * The host is left empty because merging does not read it; the rate argument is only an input
     * for tests that rank by it.
     */
    static UriInvokeInfo uri(String uri, long count, long errorCount, long totalTime, long thProcTl, double threadUseRate) {
        UriInvokeInfo info = new UriInvokeInfo(uri, count, errorCount, totalTime, thProcTl, "");
        info.setThreadUseRate(threadUseRate);
        return info;
    }

    static List<String> uris(AlarmMsg alarm) {
        return alarm.getUriList().stream().map(UriInvokeInfo::getUri).collect(Collectors.toList());
    }

    @Test
    void sameClassAlarmsMergeWithTheirChildrenAndSummedUris() throws Exception {
        QueueBlockAlarm first = queue(100, 500, uri("a", 4, 1, 40, 100, 0), uri("a+b", 2, 2, 100, 300, 0));
        first.add(queue(0, 0, uri("x", 1, 1, 10, 10, 0)));
        first.add(new RpcAlarm("srv", "host"));
        QueueBlockAlarm next = queue(50, 400, uri("a", 6, 1, 60, 100, 0), uri("c", 1, 0, 1, 10, 0));
        next.add(queue(0, 0, uri("x", 3, 0, 30, 30, 0)));

        // With a limit of 2, only two of the three distinct URIs (a, a+b and c) remain in the
        // list.
        List<AlarmMsg> merged = mergeService.mergeSameLevelErrorInfo(first, next, 2);

        assertEquals(1, merged.size());
        AlarmMsg alarm = merged.get(0);
        assertTrue(alarm instanceof QueueBlockAlarm && alarm.getIsMerge());
        assertEquals(Arrays.asList("a", "a+b"), uris(alarm));
        UriInvokeInfo a = alarm.getUriList().get(0);
        // Merged "a": 4 + 6 calls = 10, 1 + 1 errors = 2, (40 + 60) / 10 = 10 ms average, and 2
        // errors of 10 calls = 20.0 percent.
        assertEquals(10, a.getCount());
        assertEquals(2, a.getErrorCount());
        assertEquals(10, a.getAvgTime());
        assertEquals(0.2, a.getThreadUseRate());
        assertEquals(20.0, a.getPercent());
        assertEquals(0.3, alarm.getUriList().get(1).getThreadUseRate());
        // Error and total counts are summed over every URI, including "c", which was cut from the
        // list: errors 1 + 1 + 2 + 0 = 4, calls 4 + 6 + 2 + 1 = 13.
        assertEquals(4, alarm.getErrorCount());
        assertEquals(13, alarm.getTotalCount());
        // The begin time is the smaller of 100 and 50, and the report time the larger of 500 and
        // 400.
        assertEquals(50, alarm.getBeginTime());
        assertEquals(500, alarm.getReportTime());

        assertEquals(2, alarm.getChildren().size());
        AlarmMsg child = alarm.getChildren().get(0);
        // The two queue children merge too: x has 1 + 3 = 4 calls and (10 + 30) / 1000 = 0.04
        // thread use.
        assertEquals(4, child.getUriList().get(0).getCount());
        assertEquals(0.04, child.getUriList().get(0).getThreadUseRate());
        // The RPC child has no counterpart in next, so the same instance is carried over rather
        // than copied.
        assertSame(first.getChildren().get(1), alarm.getChildren().get(1));

        QueueBlockAlarm noChildren = queue(0, 0, uri("a", 1, 0, 1, 1, 0));
        // With a null child list on one side, the other side's child instances are taken as they
        // are.
        noChildren.setChildren(null);
        AlarmMsg withNull = mergeService.mergeSameLevelErrorInfo(noChildren, next, 2).get(0);
        assertSame(next.getChildren().get(0), withNull.getChildren().get(0));
    }

    @Test
    void alarmsOfTwoClassesComeBackBothWithSortedUris() throws Exception {
        QueueBlockAlarm queue = queue(0, 0, uri("a+b", 1, 0, 0, 0, 0.5), uri("c", 1, 0, 0, 0, 0.3), uri("a", 1, 0, 0, 0, 0.1));
        RpcAlarm rpc = new RpcAlarm("srv", "host");
        rpc.setUriList(new ArrayList<>(Arrays.asList(uri("fast", 1, 0, 1, 0, 0), uri("slow", 1, 0, 9, 0, 0))));

        List<AlarmMsg> result = mergeService.mergeSameLevelErrorInfo(queue, rpc, 2);

        // Alarms of different classes are returned both, first then second, as the very objects
        // passed in, and their URI lists are reordered in place.
        assertEquals(Arrays.asList(queue, rpc), result);
        assertEquals(Arrays.asList("a+b", "c"), uris(queue));
        assertEquals(Arrays.asList("slow", "fast"), uris(rpc));

        QueueBlockAlarm alone = queue(0, 0, uri("a+b", 1, 0, 0, 0, 0.5), uri("a", 1, 0, 0, 0, 0.1));
        // A null first alarm returns the second alone; its list still gets reordered even though
        // both entries fit within the limit.
        assertEquals(Arrays.asList(alone), mergeService.mergeSameLevelErrorInfo(null, alone, 5));
        assertEquals(Arrays.asList("a", "a+b"), uris(alone));
    }
}
