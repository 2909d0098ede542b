/*
 * Runs AlarmService end to end: alarms are formatted and sent to the embedded aomi-alarm topic,
 * and alarm chains are written to Elasticsearch, with tiny URLs where a business is known. A fresh
 * consumer per test reads the topic from the start, so every test filters records by its own app
 * names. Sending and storing finish after the service call has returned, so the helpers poll Kafka
 * and Elasticsearch until the expected data arrives or a time limit runs out.
 */
package com.yy.aomi.analysis.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.yy.aomi.analysis.common.SpringContextTest;
import com.yy.aomi.analysis.common.constant.AnalysisEsTables;
import com.yy.aomi.analysis.common.constant.ErrorDefinition;
import com.yy.aomi.analysis.common.dao.mysql.jpa.BusinessSummaryRepository;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgChain;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgNodeChain;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgNodeTree;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgProcNode;
import com.yy.aomi.analysis.common.model.alarm.QueueBlockAlarm;
import com.yy.aomi.analysis.common.model.alarm.RpcAlarm;
import com.yy.aomi.analysis.common.model.alarm.UriInvokeInfo;
import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;
import com.yy.aomi.analysis.common.model.entity.mysql.BusinessSummary;
import com.yy.aomi.analysis.common.util.TinyUrlDataUtil;
import com.yy.aomi.common.model.proto.ThreadPoolContext;
import com.yy.aomi.elastic.ElasticSearchImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

class AlarmServiceTest extends SpringContextTest {

    /**
     * The business row with this id is created once and found by most of the tests' apps, which
     * gives them a known business name and charge.
     */
    static final String BUSINESS_ID = "9001";

    @Autowired
    AlarmService alarmService;

    @Autowired
    ElasticSearchImpl elasticSearch;

    @Autowired
    BusinessSummaryRepository businessRepository;

    @Autowired
    EmbeddedKafkaBroker broker;

    Consumer<String, String> consumer;

    @BeforeEach
    void setUp() throws Exception {
        // The row outlives each test, so it is only saved when it is missing.
        if (businessRepository.findByCategoryId(BUSINESS_ID) == null) {
            BusinessSummary business = new BusinessSummary();
            business.setCategoryId(BUSINESS_ID);
            business.setBusiness("alarm-business");
            business.setCharge("alarm-charge");
            businessRepository.save(business);
        }
        // A new group id and KafkaTestUtils' earliest offset reset mean the consumer also sees
        // records sent by earlier tests; auto-commit is off.
        Map<String, Object> props = KafkaTestUtils.consumerProps("alarm-test-" + System.nanoTime(), "false", broker);
        consumer = new DefaultKafkaConsumerFactory<>(props, new StringDeserializer(), new StringDeserializer()).createConsumer();
        // This subscribes to the topic and blocks until the partition is assigned, so records sent
        // afterwards cannot be missed.
        broker.consumeFromAnEmbeddedTopic(consumer, "aomi-alarm");
    }

    @AfterEach
    void tearDown() {
        consumer.close();
    }

    static MonitorAppInfo app(String name, String businessId) {
        MonitorAppInfo app = new MonitorAppInfo();
        app.setClientname(name);
        app.setBusinessid(businessId);
        app.setIpList(Arrays.asList("127.0.0.11"));
        app.setPortList(Arrays.asList(8080));
        app.setTime(System.currentTimeMillis());
        return app;
    }

    /**
     * 3 errors out of 8 calls is the 37.50% expected in the message text.
     */
    static <T extends AlarmMsg> T alarm(T alarm, MonitorAppInfo app, int errorType) {
        alarm.setApp(app);
        alarm.setErrorType(errorType);
        alarm.setErrorCount(3);
        alarm.setTotalCount(8);
        alarm.setBeginTime(System.currentTimeMillis() - 60_000);
        alarm.setReportTime(System.currentTimeMillis());
        return alarm;
    }

    /** Records of this test's apps, until the one with the last key has come. */
    List<ConsumerRecord<String, String>> records(String lastKey) {
        // Polls in 500 ms steps for up to 20 s and returns everything read, including records of
        // other apps, so callers still filter by key.
        List<ConsumerRecord<String, String>> records = new ArrayList<>();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end
                && records.stream().noneMatch(r -> lastKey.equals(r.key()))) {
            consumer.poll(Duration.ofMillis(500)).forEach(records::add);
        }
        return records;
    }

    List<JSONObject> chainDocuments(String treeId) throws InterruptedException {
        // The chain index name is derived from today's date, the day the service writes the
        // documents.
        String index = AnalysisEsTables.ERROR_CHAIN.getTimeIndex(new Date());
        List<JSONObject> docs = new ArrayList<>();
        // Up to 100 tries 100 ms apart, about 10 s, because the chain documents are written
        // asynchronously.
        for (int i = 0; i < 100 && docs.isEmpty(); i++) {
            Thread.sleep(100);
            docs = elasticSearch.getDocuments(index).stream()
                    .filter(d -> treeId.equals(d.getString("treeId"))).collect(Collectors.toList());
        }
        return docs;
    }

    @Test
    void singleProcessAlarmSendsTheMessageAndStoresTheChain() throws Exception {
        ThreadPoolContext queue = new ThreadPoolContext();
        queue.setThreadTotalTime(1000);
        QueueBlockAlarm alarm = alarm(new QueueBlockAlarm(queue), app("queue-app", BUSINESS_ID), ErrorDefinition.Queue.BLOCK);
        UriInvokeInfo uri = new UriInvokeInfo("3584+login", 8, 3, 800, 600, null);
        uri.setThreadUseRate(0.6);
        alarm.setUriList(new ArrayList<>(Arrays.asList(uri)));

        // The returned tree id links the chain documents and the tiny URL to this alarm.
        String treeId = alarmService.asyncSingleProcessorAlarm(alarm);
        assertNotNull(treeId);

        String key = "aomi:queue-app-processError-2";
        ConsumerRecord<String, String> record = records(key).stream()
                .filter(r -> key.equals(r.key())).findFirst().get();
        JSONObject message = JSONObject.parseObject(record.value());
        String text = message.getString("data");
        assertTrue(text.contains("alarm-business"), text);
        assertTrue(text.contains("alarm-charge"), text);
        // 37.50% is the 3 of 8 error share set by the alarm helper.
        assertTrue(text.contains("37.50%"), text);
        assertTrue(text.contains("127.0.0.11:8080(queue-app)"), text);
        // The message shows the URI in a rewritten form, so the raw 3584+login text is checked in
        // the stored chain below.
        assertTrue(text.contains("3584(14|0)+login"), text);
        assertEquals("alarm-charge", message.getString("charge"));
        // The services list holds the alarmed app followed by this application's own name.
        assertEquals(Arrays.asList("queue-app", "aomi-analysis-test"), message.getJSONArray("services").toJavaList(String.class));

        String url = message.getString("url");
        assertTrue(url.startsWith("http://127.0.0.1:8080/t/"), url);
        // The tiny id is the last path segment of the short URL; the tiny-URL document it names
        // must point back at this tree id.
        String tinyId = url.substring(url.lastIndexOf('/') + 1);
        JSONObject tiny = elasticSearch.getDocuments(TinyUrlDataUtil.index).stream()
                .filter(d -> tinyId.equals(d.getString(TinyUrlDataUtil.tinyId))).findFirst().get();
        assertTrue(TinyUrlDataUtil.getUri(tiny).contains("treeId=" + treeId), tiny.toJSONString());

        List<JSONObject> docs = chainDocuments(treeId);
        // A single-process alarm stores exactly one chain document, which carries the business id
        // and charge looked up from the database.
        assertEquals(1, docs.size());
        JSONObject node = docs.get(0).getJSONObject("msgNode");
        assertEquals(BUSINESS_ID, node.getString("businessId"));
        assertEquals("alarm-charge", node.getString("charge"));
        assertEquals("3584+login", node.getJSONArray("uriList").getJSONObject(0).getString("uri"));
    }

    @Test
    void multiProcessAlarmSendsOneMessagePerErrorNodeUnderOneTreeId() throws Exception {
        RpcAlarm rootAlarm = alarm(new RpcAlarm("user-srv", "127.0.0.12:9000"), app("tree-root", BUSINESS_ID), ErrorDefinition.RPC.READ_TIMEOUT);
        AlarmMsgChain<AlarmMsg> rootChain = new AlarmMsgChain<>();
        rootChain.add(rootAlarm);
        // The tree has a root process with an RPC alarm and one child chain of two processes with
        // queue alarms.
        AlarmMsgNodeTree tree = new AlarmMsgNodeTree(new AlarmMsgProcNode(rootChain));
        AlarmMsgNodeChain chain = new AlarmMsgNodeChain();
        for (String name : Arrays.asList("tree-mid", "tree-leaf")) {
            AlarmMsgChain<AlarmMsg> msgChain = new AlarmMsgChain<>();
            msgChain.add(alarm(new QueueBlockAlarm(new ThreadPoolContext()), app(name, BUSINESS_ID), ErrorDefinition.Queue.BLOCK));
            chain.add(new AlarmMsgProcNode(msgChain));
        }
        tree.getChildren().add(chain);

        String treeId = alarmService.asyncMultiProcessorAlarm(tree);

        // Waiting for the leaf's key and then filtering on the tree- prefix leaves only this
        // test's three records, which arrive root first.
        List<ConsumerRecord<String, String>> records = records("aomi:tree-leaf-sourceError-2").stream()
                .filter(r -> r.key().startsWith("aomi:tree-")).collect(Collectors.toList());
        // Multi-process alarms use the sourceError tag instead of processError.
        assertEquals(Arrays.asList("aomi:tree-root-sourceError-25", "aomi:tree-mid-sourceError-2", "aomi:tree-leaf-sourceError-2"),
                records.stream().map(ConsumerRecord::key).collect(Collectors.toList()));
        JSONObject root = JSONObject.parseObject(records.get(0).value());
        // Only the root message adds this application's name to services; a child's list holds
        // just its own app.
        assertTrue(root.getJSONArray("services").contains("aomi-analysis-test"));
        assertEquals(1, JSONObject.parseObject(records.get(1).value()).getJSONArray("services").size());

        List<JSONObject> docs = chainDocuments(treeId);
        assertEquals(3, docs.size());
        assertEquals(Arrays.asList("tree-root", "tree-mid", "tree-leaf"),
                docs.stream().map(d -> d.getJSONObject("msgNode").getString("appName")).collect(Collectors.toList()));
        // Parent ids -1, 0, 1 store the root and then each process under the one before it, in
        // tree order.
        assertEquals(Arrays.asList(-1, 0, 1), docs.stream().map(d -> d.getInteger("parentId")).collect(Collectors.toList()));
    }

    @Test
    void otherRpcErrorIsStoredButNotSent() throws Exception {
        MonitorAppInfo app = app("quiet-app", BUSINESS_ID);
        // An RPC alarm with the OTHER_ERROR code still gets a tree id and a stored chain.
        String treeId = alarmService.asyncSingleProcessorAlarm(alarm(new RpcAlarm("s", "h"), app, ErrorDefinition.RPC.OTHER_ERROR));
        // This second alarm gives records() a key to wait for, so the missing OTHER_ERROR record
        // is checked only after later traffic has arrived.
        alarmService.asyncSingleProcessorAlarm(alarm(new RpcAlarm("s", "h"), app, ErrorDefinition.RPC.READ_TIMEOUT));

        List<String> keys = records("aomi:quiet-app-processError-25").stream()
                .map(ConsumerRecord::key).collect(Collectors.toList());
        assertTrue(keys.contains("aomi:quiet-app-processError-25"));
        assertTrue(!keys.contains("aomi:quiet-app-processError-34"), keys.toString());
        assertEquals(1, chainDocuments(treeId).size());
    }

    @Test
    void alarmWithoutBusinessIdGetsNoTinyUrl() throws Exception {
        // With no business id, no tiny URL is made and the charge falls back to the default name.
        alarmService.asyncSingleProcessorAlarm(alarm(new QueueBlockAlarm(), app("nobiz-app", null), ErrorDefinition.Queue.BLOCK));
        String key = "aomi:nobiz-app-processError-2";
        JSONObject message = JSONObject.parseObject(records(key).stream()
                .filter(r -> key.equals(r.key())).findFirst().get().value());
        assertNull(message.getString("url"));
        assertEquals("未知大神", message.getString("charge"));
    }

    @Test
    void alarmWithoutAppGivesNoTreeId() {
        // An alarm without an app returns null instead of a tree id.
        assertNull(alarmService.asyncSingleProcessorAlarm(new QueueBlockAlarm()));
    }
}
