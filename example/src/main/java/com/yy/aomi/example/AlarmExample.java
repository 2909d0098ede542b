/*
 * Starts the Spring Boot context with one embedded Kafka broker, runs the alarm read from a JSON
 * file through the alarm service, then reads back what that call produced. The broker is built and
 * started inside an initializer, before the context refreshes, so its address is in place when the
 * Kafka beans are created. After the call, main reads the records on the default topic, then polls
 * Elasticsearch for the chain documents carrying the returned treeId, prints the tiny-link index,
 * and exits with the context's exit code.
 */
package com.yy.aomi.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yy.aomi.analysis.common.constant.AnalysisEsTables;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgErrorNode;
import com.yy.aomi.analysis.common.service.AlarmService;
import com.yy.aomi.analysis.common.util.TinyUrlDataUtil;
import com.yy.aomi.elastic.ElasticSearchImpl;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.kafka.core.DefaultKafkaConsumerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * A host application of the library: it sends the alarm in the JSON file named on the command line
 * through AlarmService, then prints the treeId, the Kafka records and the stored documents.
 * Kafka is an embedded broker started with the application.
 */
@SpringBootApplication(scanBasePackages = "com.yy.aomi")
@EnableFeignClients(basePackages = "com.yy.aomi.analysis.common.dao.http")
@EnableJpaRepositories("com.yy.aomi.analysis.common.dao.mysql.jpa")
@EntityScan("com.yy.aomi.analysis.common.model.entity.mysql")
public class AlarmExample {

    public static void main(String[] args) throws Exception {
        // Without an argument, alarm.json is read from the working directory.
        String file = args.length > 0 ? args[0] : "alarm.json";
        ConfigurableApplicationContext context = new SpringApplicationBuilder(AlarmExample.class)
                .initializers(ctx -> {
                    // The broker creates the topic named by spring.kafka.template.default-topic,
                    // so the same property later picks the topic the consumer subscribes to.
                    EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, true,
                            ctx.getEnvironment().getProperty("spring.kafka.template.default-topic"));
                    // registerSingleton takes an object that is already built and runs no init
                    // callbacks on it, so the broker has to be started here by hand.
                    broker.afterPropertiesSet();
                    // Registered under a bean name so main can fetch the same broker later with
                    // getBean.
                    ctx.getBeanFactory().registerSingleton("embeddedKafka", broker);
                    // Set before refresh, so the Kafka auto-configuration connects to this broker
                    // and not to a configured one.
                    System.setProperty("spring.kafka.bootstrap-servers", broker.getBrokersAsString());
                })
                .run(args);

        // The file holds a stored alarm: its mergeKey.modelType names the alarm class.
        JSONObject json = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        // jsonToObject reads a list of wrappers that each hold an "alarmMsg" key, so the single
        // parsed alarm is wrapped in a one-element list and element 0 is taken back out.
        AlarmMsg alarm = AlarmMsgErrorNode.jsonToObject(
                Collections.singletonList(new JSONObject().fluentPut("alarmMsg", json))).get(0).getAlarmMsg();

        // The returned treeId is the key used below to pick this alarm's documents out of the
        // chain index.
        String treeId = context.getBean(AlarmService.class).asyncSingleProcessorAlarm(alarm);
        System.out.println("treeId: " + treeId);

        EmbeddedKafkaBroker broker = context.getBean(EmbeddedKafkaBroker.class);
        String topic = context.getEnvironment().getProperty("spring.kafka.template.default-topic");
        // Group "alarm-example" with auto-commit "false"; the consumer is closed by
        // try-with-resources once the records are printed.
        try (Consumer<String, String> consumer = new DefaultKafkaConsumerFactory<>(
                KafkaTestUtils.consumerProps("alarm-example", "false", broker),
                new StringDeserializer(), new StringDeserializer()).createConsumer()) {
            consumer.subscribe(Collections.singletonList(topic));
            // Waits up to 20 000 ms for records on the subscribed topic.
            for (ConsumerRecord<String, String> record : KafkaTestUtils.getRecords(consumer, 20_000)) {
                // Each record value is parsed as a JSON object, and its "data" field is printed
                // again on a line of its own.
                JSONObject message = JSON.parseObject(record.value());
                System.out.println("kafka record, topic " + topic + ", key " + record.key() + ":\n" + message
                        + "\n" + message.getString("data"));
            }
        }

        ElasticSearchImpl elasticSearch = context.getBean(ElasticSearchImpl.class);
        // The index name comes from the alarm's report time, so a stored chain is looked for in
        // the index of the day it was reported.
        String index = AnalysisEsTables.ERROR_CHAIN.getTimeIndex(new Date(alarm.getReportTime()));
        List<JSONObject> chain = Collections.emptyList();
        // Up to 100 tries 100 ms apart, about 10 s in all, stopping at the first non-empty match,
        // so a chain written after the call returns is still found; if none turns up, nothing is
        // printed for it.
        for (int i = 0; i < 100 && chain.isEmpty(); i++) {
            Thread.sleep(100);
            chain = elasticSearch.getDocuments(index).stream()
                    .filter(doc -> treeId.equals(doc.getString("treeId"))).collect(Collectors.toList());
        }
        chain.forEach(doc -> System.out.println("stored in " + index + ": " + doc));
        // The tiny-link index is printed whole and not filtered by treeId, so it also shows links
        // stored by earlier runs.
        elasticSearch.getDocuments(TinyUrlDataUtil.index)
                .forEach(doc -> System.out.println("stored in " + TinyUrlDataUtil.index + ": " + doc));

        // SpringApplication.exit closes the context and returns its exit code, which System.exit
        // then passes to the process.
        System.exit(SpringApplication.exit(context));
    }
}
