/*
 * Turns the nodes of an analysed alarm tree into outbound event messages, one for each node whose
 * error type ErrorDefinition counts as an error. The tree-level formatSmsMsg handles the root
 * first and then every node of each child chain, passing each one to the node-level formatSmsMsg.
 * That method looks up the node's business summary, computes the error rate, renders summary.ftl
 * through FreeMarker into the message body and fills in the EventMessage fields.
 * topUriSimpleFormat and getRpcProcInfo build short text values for the template, and
 * buildReduceKey builds the key the message is reduced by.
 */
package com.yy.aomi.analysis.common.service;

import com.yy.aomi.analysis.common.constant.ErrorDefinition;
import com.yy.aomi.analysis.common.dao.mysql.IBusinessSummaryDao;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgNodeChain;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgNodeTree;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgProcNode;
import com.yy.aomi.analysis.common.model.alarm.RpcAlarm;
import com.yy.aomi.analysis.common.model.alarm.UriInvokeInfo;
import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;
import com.yy.aomi.analysis.common.model.entity.mysql.BusinessSummary;
import com.yy.aomi.analysis.common.util.UriSortUtil;
import com.yy.aomi.common.constant.EventTypeEm;
import com.yy.aomi.common.constant.ModelType;
import com.yy.aomi.common.model.EventMessage;
import com.yy.aomi.common.util.UriFormatUtil;
import com.yy.aomi.sdk.AomiSdk;
import com.yy.aomi.sdk.process.ProcessInfoCollector;

import freemarker.template.Configuration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.freemarker.FreeMarkerTemplateUtils;

@Service
public class AlarmMsgFormatService {


    private static final Logger logger = LoggerFactory.getLogger(AlarmMsgFormatService.class);

    /**
     * Template name looked up through the injected FreeMarker configuration on every node-level
     * call; it is static but not final, so assigning it changes the template for all instances.
     */
    public static String summaryFileName = "summary.ftl";

    /**
     * Used both as the event appId and as the prefix of every reduce key.
     */
    public static final String ALARM_APP = "aomi";

    @Autowired
    Configuration configuration;

    @Autowired
    private IBusinessSummaryDao businessSummaryDao;
    /**
     * Built on first use and then reused, so every node without a resolvable business shares this
     * one instance.
     */
    private BusinessSummary defaultBusiness;

    /**
     * Fallback summary with fixed placeholder business and charge names and category id "0", used
     * when a node has no business id or the lookup fails or finds nothing.
     */
    public BusinessSummary getDefaultBusinessSummary() {
        if (defaultBusiness == null) {
            defaultBusiness = new BusinessSummary();
            defaultBusiness.setBusiness("未知业务线");
            defaultBusiness.setCharge("未知大神");
            defaultBusiness.setCategoryId("0");
        }
        return defaultBusiness;
    }

    /**
     * 组装告警消息，包括树结构中所有节点的
     */
    public List<EventMessage> formatSmsMsg(AlarmMsgNodeTree tree, String analysisType, String url) {

        List<EventMessage> messageList = new ArrayList<>();

        // The root is formatted first, so when it is an error its message is element 0 of the
        // list; AlarmService takes the charge for the stored chain from element 0.
        AlarmMsgProcNode treeRootNode = tree.getRoot();
        EventMessage message = formatSmsMsg(treeRootNode, analysisType, url);
        if (message != null) {
            // Only the root message gets this analysing process's own name added to its services;
            // an empty name is skipped.
            String asAppName = getAnalysisProcessName();
            if(StringUtils.isNotEmpty(asAppName)){
                message.getServices().add(asAppName);
            }
            messageList.add(message);
        }
        // Non-error nodes return null and are left out, so the list can be shorter than the node
        // count, or empty.
        for(AlarmMsgNodeChain chain : tree.getChildren()){
            for (AlarmMsgProcNode node : chain) {
                message = formatSmsMsg(node, analysisType, url);
                if (message != null) {
                    messageList.add(message);
                }
            }
        }

        return messageList;

    }

    /**
     * 组装告警消息,只包括节点 node 自身
     *
     * @return EventMessage
     */
    public EventMessage formatSmsMsg(AlarmMsgProcNode node, String analysisType, String url) {
        AlarmMsg alarmMsg = node.alarmMsg;
        MonitorAppInfo appInfo = node.getApp();
        // Nodes whose error type is not an error produce no message.
        if (ErrorDefinition.isError(alarmMsg.getErrorType())) {

            String content = "";
            String businessName = "";
            String chargeName = "";
            String percent = "0%";
            BusinessSummary businessSummary = null;
            // The DAO is asked only when a business id is present; a DAO exception is logged and
            // treated like a missing record.
            if (StringUtils.isNotEmpty(appInfo.getBusinessid())) {
                try {
                    businessSummary = businessSummaryDao
                            .getByBusinessId(appInfo.getBusinessid());
                } catch (Exception e) {
                    logger.error("", e);
                }
            }
            if (businessSummary == null) {
                businessSummary = getDefaultBusinessSummary();
            }
            businessName = businessSummary.getBusiness();
            chargeName = businessSummary.getCharge();
            // With a total of 0 the rate stays "0%" and there is no division. Example: errorCount
            // 3 and totalCount 8 give 300 / 8.0 = 37.5, formatted as "37.50%".
            if (alarmMsg.getTotalCount() > 0) {
                percent =
                        String.format("%.2f", alarmMsg.getErrorCount() * 100 / (alarmMsg.getTotalCount() * 1.0))
                                + "%";
            }

            Map<String, Object> simpleMap = new HashMap<String, Object>();
            simpleMap.put("data", alarmMsg);
            // Renders as host(clientname) for the reporting process.
            simpleMap.put("procInfo", appInfo.defaultHost() + "(" + appInfo.getClientname() + ")");
            // rpc 告警时有值
            simpleMap.put("rcpProcInfo", getRpcProcInfo(alarmMsg));
            simpleMap.put("business", businessName);
            simpleMap.put("charge", chargeName);
            simpleMap.put("errorRate", percent);
            simpleMap.put("link", url);
            // topUriSimpleFormat sorts alarmMsg's URI list in place, so the "data" entry also
            // exposes the sorted list when the template is rendered below.
            simpleMap.put("top1", topUriSimpleFormat(alarmMsg));
            simpleMap.put("errorTime", DateFormatUtils.format(appInfo.getTime(), "yyyy-MM-dd HH:mm:ss"));
            // If rendering fails the error is logged, content stays empty, and the message is
            // still built and returned.
            try {
                content = FreeMarkerTemplateUtils.processTemplateIntoString(
                        configuration.getTemplate(summaryFileName), simpleMap);
            } catch (Exception e) {
                logger.error("freeMarkerTemplate parse error!", e);
            }
            logger.info("aomi-sms-msg-content=\n {}", content);
            List<String> serviceNames = new ArrayList<>();
            serviceNames.add(appInfo.getClientname());
            // AlarmService uses this reduce key as the Kafka message key.
            String inhibitKey = buildReduceKey(node, analysisType);
            EventMessage message = new EventMessage();
            message.setAppId(ALARM_APP);
            // createTime is the moment of formatting, while alarmTime is the reporting app's time;
            // both use the same pattern.
            message.setCreateTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            message.setAlarmTime(DateFormatUtils.format(appInfo.getTime(), "yyyy-MM-dd HH:mm:ss"));
            message.setType(EventTypeEm.ALARM);
            message.setAlarmLevel(node.alarmMsg.getLevel());
            message.setReduceBy(inhibitKey);
            // A fresh ArrayList, so the tree-level method can append the analysing process name.
            message.setServices(serviceNames);
            message.setUrl(url);
            message.setData(content);
            message.setCharge(chargeName);
            message.setIp(appInfo.defaultIp());

            return message;
        }

        return null;
    }

    /**
     * 简短格式化uri
     */
    public static String topUriSimpleFormat(AlarmMsg alarmMsg) {


        // A null or empty URI list yields an empty string.
        if (CollectionUtils.isEmpty(alarmMsg.getUriList())) {
            return "";
        }

        // Sorts the alarm's own list in place: queue models by thread use rate, all others by
        // error percent.
        if (ModelType.isQueue(alarmMsg.getModelType())) {
            UriSortUtil.sortUriAlarmByThreadUseRate(alarmMsg.getUriList());
        } else {
            UriSortUtil.sortUriAlarmByPercent(alarmMsg.getUriList());
        }

        // After sorting, element 0 is the highest-ranked URI.
        UriInvokeInfo top1 = alarmMsg.getUriList().get(0);

        StringBuffer topUri = new StringBuffer();
        //uri

        topUri.append(UriFormatUtil.formatYypUri(top1.getUri(), false));

        logger.info("topUri={} \n  invokeList={}", topUri, alarmMsg.getUriList());

        //rpc
        if (alarmMsg instanceof RpcAlarm) {
            RpcAlarm alarm = (RpcAlarm) alarmMsg;
            topUri.append("(").append(top1.getRpcHost()).append("(").append(alarm.getRpcSrvName()).append(")").append(")");
        }

        return topUri.toString();
    }

    /**
     * rpc 告警时处理
     */
    public static String getRpcProcInfo(AlarmMsg alarmMsg) {

        // Non-RPC alarms give an empty string; RPC alarms give host(service) taken from the alarm
        // itself.
        StringBuffer rpcHost = new StringBuffer();
        if (alarmMsg instanceof RpcAlarm) {
            RpcAlarm alarm = (RpcAlarm) alarmMsg;
            rpcHost.append(alarm.getRpcHost()).append("(").append(alarm.getRpcSrvName()).append(")");
        }

        return rpcHost.toString();
    }

    /**
     * 生成报警抑制的key： ALARM_APP:clientName-analysisType-errorType
     */
    private String buildReduceKey(AlarmMsgProcNode msgTreeNode, String analysisType) {
        // Example: client "order", analysis type "processError" and error type 5 give
        // "aomi:order-processError-5", so alarms that share client, analysis type and error type
        // share one key.
        String errorTag = analysisType + "-" + msgTreeNode.getAlarmMsg().getErrorType();
        String reduceKey = ALARM_APP + ":" + msgTreeNode.getApp().getClientname() + "-" + errorTag;
        logger.info("buildReduceKey={}", reduceKey);
        return reduceKey;
    }

    private String getAnalysisProcessName() {
        // Returns an empty string when the SDK has no collector, and the caller then adds nothing.
        ProcessInfoCollector collector = AomiSdk.getProcessInfoCollector();
        String procName = "";
        if(collector != null) {
            procName = collector.getInfo().getProcessname();
        }
        return procName;
    }

}
