/*
 * Builds alarm trees, flattens them to one JSON document per alarm node with AlarmMsgErrorNode,
 * and checks that the restore methods rebuild the same classes, order, nesting and field values.
 * The shape helper reduces a tree to a single string, so a whole tree can be compared in one
 * assertEquals. A third test captures what main prints to standard output and checks its
 * indentation.
 */
package com.yy.aomi.analysis.common.model.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;
import com.yy.aomi.common.model.proto.ThreadPoolContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class AlarmMsgErrorNodeTest {

    /**
     * The total count serves only as a label that identifies each node in the shape string;
     * children are attached in argument order.
     */
    static <T extends AlarmMsg> T alarm(T alarm, long totalCount, AlarmMsg... children) {
        alarm.setTotalCount(totalCount);
        for (AlarmMsg child : children) {
            alarm.add(child);
        }
        return alarm;
    }

    /**
     * Renders a node as class name plus total count, RPC target or queue context, then its
     * children in brackets. For example, a queue node with count 2 and no children becomes
     * QueueBlockAlarm2[].
     */
    static String shape(AlarmMsg alarm) {
        String self = alarm.getClass().getSimpleName() + alarm.getTotalCount();
        if (alarm instanceof RpcAlarm) {
            self += "(" + ((RpcAlarm) alarm).getRpcSrvName() + "@" + ((RpcAlarm) alarm).getRpcHost() + ")";
        }
        // A QueueBlockAlarm made with the no-arg constructor has no queue context, so only nodes
        // built with one show a context.
        if (alarm instanceof QueueBlockAlarm && ((QueueBlockAlarm) alarm).queue() != null) {
            ThreadPoolContext queue = ((QueueBlockAlarm) alarm).queue();
            self += "(" + queue.getThreadTotalTime() + "ms/" + queue.getMaxThreads() + ")";
        }
        return self + alarm.getChildren().stream().map(AlarmMsgErrorNodeTest::shape).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    static AlarmMsgChain<AlarmMsg> chain() {
        // Two root alarms with six nodes in all: a queue root with a child and a grandchild, and
        // an RPC root with one child.
        AlarmMsgChain<AlarmMsg> chain = new AlarmMsgChain<>();
        ThreadPoolContext queue = new ThreadPoolContext();
        queue.setThreadTotalTime(700);
        queue.setMaxThreads(8);
        chain.add(alarm(new QueueBlockAlarm(queue), 1, alarm(new QueueBlockAlarm(), 2), alarm(new QueueBlockAlarm(), 3, alarm(new QueueBlockAlarm(), 4))));
        chain.add(alarm(new RpcAlarm("user-srv", "127.0.0.12:9000"), 5, alarm(new RpcAlarm(), 6)));
        return chain;
    }

    /**
     * The no-arg RpcAlarm child renders as null@null, so the expected string also pins that unset
     * fields stay null after a round trip.
     */
    static final String SHAPE = "[QueueBlockAlarm1(700ms/8)[QueueBlockAlarm2[], QueueBlockAlarm3[QueueBlockAlarm4[]]], "
            + "RpcAlarm5(user-srv@127.0.0.12:9000)[RpcAlarm6(null@null)[]]]";

    @Test
    void chainsOfProcessesFlattenAndRestore() throws Exception {
        MonitorAppInfo app = new MonitorAppInfo();
        app.setClientname("proc");
        app.setIpList(Arrays.asList("127.0.0.11"));
        app.setPortList(Arrays.asList(8080));
        MonitorAppInfo unset = new MonitorAppInfo();
        unset.setClientname("bare");
        Map<MonitorAppInfo, AlarmMsgChain> map = new HashMap<>();
        map.put(app, chain());
        map.put(unset, chain());

        List<JSONObject> docs = new ArrayList<>();
        // split yields one String array per process, holding one JSON text per alarm node.
        for (String[] process : AlarmMsgErrorNode.split(map)) {
            Arrays.stream(process).map(JSONObject::parseObject).forEach(docs::add);
        }
        // 2 processes times 6 nodes gives 12 documents.
        assertEquals(12, docs.size());
        // All documents produced by one split call carry the same analysisId.
        assertEquals(1, docs.stream().map(d -> d.getString("analysisId")).distinct().count());

        // Restoring groups the documents back by process, giving the two map entries.
        Map<MonitorAppInfo, AlarmMsgChain> restored = AlarmMsgErrorNode.restore(docs);
        assertEquals(2, restored.size());
        for (Map.Entry<MonitorAppInfo, AlarmMsgChain> entry : restored.entrySet()) {
            assertEquals(SHAPE, ((List<AlarmMsg>) entry.getValue()).stream().map(AlarmMsgErrorNodeTest::shape).collect(Collectors.toList()).toString());
            if ("proc".equals(entry.getKey().getClientname())) {
                assertEquals("proc:127.0.0.11:8080", entry.getKey().getServiceHostId());
            }
        }
    }

    @Test
    void oneChainRestoresWithItsTypesAndOrder() throws Exception {
        // Splits one chain directly, passing the analysis id and host id strings that split
        // derives itself in the test above.
        List<JSONObject> docs = Arrays.stream(AlarmMsgErrorNode.splitTreeToJson(chain(), "analysis", "p:1.2.3.4:80", "t"))
                .map(JSONObject::parseObject).collect(Collectors.toList());
        AlarmMsgChain<AlarmMsg> restored = AlarmMsgErrorNode.restoreAlarmMsgChain(docs);
        assertEquals(SHAPE, restored.stream().map(AlarmMsgErrorNodeTest::shape).collect(Collectors.toList()).toString());

        JSONObject unknown = docs.get(0);
        // With modelType set to 9 in the merge key, jsonToObject is expected to throw, so
        // restoring the right class depends on that field.
        unknown.getJSONObject("alarmMsg").getJSONObject("mergeKey").put("modelType", 9);
        assertThrows(Exception.class, () -> AlarmMsgErrorNode.jsonToObject(Arrays.asList(unknown)));
    }

    @Test
    void mainPrintsBothTreesIndented() throws Exception {
        // Standard output is swapped for a buffer and put back in finally, so a failure inside
        // main cannot leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            AlarmMsgErrorNode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R splits on any line-break sequence, so the count does not depend on the platform's
        // separator.
        List<String> lines = Arrays.asList(printed.toString(StandardCharsets.UTF_8.name()).split("\\R"));
        assertEquals(36, lines.size());
        // The dash prefix grows with nesting depth, so these two fixed lines check the indentation
        // at two levels.
        assertTrue(lines.get(3).startsWith("----QueueBlockAlarm{") && lines.get(3).contains("totalCount=4"), lines.get(3));
        assertTrue(lines.get(8).startsWith("------QueueBlockAlarm{"), lines.get(8));
    }
}
