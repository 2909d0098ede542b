/*
 * Turns an alarm tree into outbound alarms and a stored error chain, and returns the chain's tree
 * id. Both public entry methods end in alarm(). alarm() builds the error-chain tree node, builds a
 * short link when the chain has enough data, and formats the messages through
 * AlarmMsgFormatService. It then sends the messages to Kafka, keyed by reduce key, unless the
 * root's error type is RPC OTHER_ERROR, and hands the Elasticsearch insert to a shared pool. The
 * insert runs on a pool thread, so it may finish after alarm() has returned.
 */
package com.yy.aomi.analysis.common.service;

import com.alibaba.fastjson.JSON;
import com.yy.aomi.analysis.common.constant.AnalysisEsTables;
import com.yy.aomi.analysis.common.constant.ErrorDefinition;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgNodeTree;
import com.yy.aomi.analysis.common.model.alarm.ErrorChainNode;
import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;
import com.yy.aomi.analysis.common.util.AlarmTreeNodeBuilder;
import com.yy.aomi.analysis.common.util.tree.TreeNode;
import com.yy.aomi.common.model.EventMessage;
import com.yy.aomi.elastic.ESCondition;
import com.yy.aomi.elastic.ElasticSearchImpl;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class AlarmService{
    private static final Logger logger = LoggerFactory.getLogger(AlarmService.class);

    /**
     * Analysis-type tags; the chosen tag becomes part of every reduce key.
     */
    public static final String PROCESS_ERROR_TAG = "processError";
    public static final String SOURCE_ERROR_TAG = "sourceError";

    @Autowired
    private ElasticSearchImpl elkSearchImpl;
    @Autowired
    private TinyUrlService tinyUrlService;
    @Autowired
    private KafkaTemplate kafkaTemplate;
    @Autowired
    private AlarmMsgFormatService formatService;

    /**
     * Static and shared by every instance: five threads, and Executors gives it an unbounded task
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5);


    public String asyncSingleProcessorAlarm(AlarmMsg alarmMsg){
        MonitorAppInfo appInfo = alarmMsg.getApp();
        if (Objects.isNull(appInfo) || Objects.isNull(alarmMsg)) {
            return null;
        }
        // A tree that cannot be built from the alarm yields null and no alarm is sent.
        AlarmMsgNodeTree tree = AlarmTreeNodeBuilder.buildTreeNodeByAlarm(alarmMsg);
        if (tree == null) {
            return null;
        }
        return alarm(tree, AlarmService.PROCESS_ERROR_TAG);
    }

    public String asyncMultiProcessorAlarm(AlarmMsgNodeTree tree){
        return alarm(tree, AlarmService.SOURCE_ERROR_TAG);
    }

    /**
     * 发送告警并保存错误链，返回错误链的 treeId
     */
    public String alarm(AlarmMsgNodeTree tree, String analysisType) {
        if (Objects.isNull(tree) || Objects.isNull(tree.getRoot()) || Objects.isNull(tree.getRoot().getAlarmMsg())) {
            return null;
        }

        MessageBuildResult result = buildMessage(tree, analysisType);

        // errorType 34 不发kafka
        if(tree.getRoot().getAlarmMsg().getErrorType() != ErrorDefinition.RPC.OTHER_ERROR) {
            sendToKafka(result.messages);
        }
        // The chain is saved whether or not Kafka was used; element 0 is the root's message and
        // supplies the chain's charge.
        saveEventAnalysis(result.messages.get(0), result.treeNode);

        return result.treeNode.getTreeId();
    }

    private MessageBuildResult buildMessage(AlarmMsgNodeTree tree, String analysisType) {
        // The short link is built only when the tree id, business id and original creation time
        // are all present; otherwise the url stays null and is passed through to the messages.
        TreeNode<ErrorChainNode> treeNode = AlarmTreeNodeBuilder.buildErrorChainTreeNode(tree);
        String url = null;
        ErrorChainNode node = treeNode.getMsgNode();
        if ((!StringUtils.isEmpty(treeNode.getTreeId())) && (!StringUtils.isEmpty(node.getBusinessId()))
                && node.acquireOriginalCreateTime() > 0) {
            url = tinyUrlService.getErrorChainTinyUrl(node.getBusinessId(), treeNode.getTreeId(),
                            node.acquireOriginalCreateTime());
        }

        List<EventMessage> messageList = formatService.formatSmsMsg(tree, analysisType,url);
        return new MessageBuildResult(treeNode, messageList);
    }

    private void saveEventAnalysis(EventMessage  message, TreeNode<ErrorChainNode> treeNode) {
        try {

            // Copies the charge onto the root chain node before splitting, so the stored documents
            // carry it.
            treeNode.getMsgNode().setCharge(message.getCharge());
            // Each string returned is inserted as one document.
            String[] chainNodes = treeNode.split(treeNode.getMsgNode(), treeNode.getTreeId());
            for(String info : chainNodes) {
                logger.info("insert error msg={}",info);
            }
            // The index is chosen from the chain's end time, so the documents land in that time
            // period's index.
            Date reportDate=new Date(treeNode.getMsgNode().getEndTime());
            String index = AnalysisEsTables.ERROR_CHAIN.getTimeIndex(reportDate);
            String esTypeName = AnalysisEsTables.ERROR_CHAIN.getType();

            logger.info("alarm saveAlarmToEs list.size={}", chainNodes.length);
            // The returned Future is not kept, so an insert failure is not seen here.
            EXECUTOR.submit(new EsSaveTaskItem(ESCondition.getInsertEntity(index, esTypeName, chainNodes)));
        } catch (Exception e) {
            // Failures before submission are only logged, and alarm() still returns the tree id.
            logger.warn("", e);
        }
    }

    private void sendToKafka(List<EventMessage> messageList) {
        for (EventMessage message : messageList) {
            String msg = JSON.toJSONString(message);
            logger.info("sendToKafka msg={} ", msg);
            try {
                // Keys by reduce key. A failure is logged for that message, and the remaining
                // messages are still sent.
                kafkaTemplate.sendDefault(message.getReduceBy(), msg);
            } catch (Throwable e) {
                logger.error("send kafka inhibitKey=" + message.getReduceBy()
                        + ",error=" + e, e);
            }
        }
    }

    /**
     * Pairs the chain tree node with its formatted messages so alarm() can use both.
     */
    public static class MessageBuildResult {
        TreeNode<ErrorChainNode> treeNode;
        List<EventMessage> messages;
        public MessageBuildResult(TreeNode<ErrorChainNode> treeNode, List<EventMessage> messages) {
            this.treeNode = treeNode;
            this.messages = messages;
        }
    }

    /**
     * Inner class so that the pool task can reach the injected Elasticsearch client.
     */
    class EsSaveTaskItem implements Callable<ESCondition> {
        private ESCondition params;
        public EsSaveTaskItem(ESCondition params) {
            this.params = params;
        }

        @Override
        public ESCondition call() throws Exception {
            elkSearchImpl.insert(params);
            return null;
        }
    }
}
