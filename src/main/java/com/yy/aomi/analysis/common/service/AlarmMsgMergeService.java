/*
 * Merges two alarm messages into one, recursively pairing their children by index. A same-class
 * pair produces a new instance with the combined time range, per-URI statistics and call totals. A
 * pair of different classes, or a single non-null input, is returned as it is, apart from its URI
 * list being sorted and trimmed. mergeSameErrorUriStatInfo sums the statistics per URI and
 * recomputes thread use rate for queue alarms. sortAlarmUriList keeps the top topCount URIs and
 * reorders them by URI. The service holds no state; it works only on the alarms passed in.
 */
package com.yy.aomi.analysis.common.service;

import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.QueueBlockAlarm;
import com.yy.aomi.analysis.common.model.alarm.UriInvokeInfo;
import com.yy.aomi.analysis.common.util.ThreadAnalysisUtil;
import com.yy.aomi.analysis.common.util.UriSortUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AlarmMsgMergeService {


    /**
     * 合并相邻两个节点相同错误信息
     */

    public List<AlarmMsg> mergeSameLevelErrorInfo(AlarmMsg alarmMsg, AlarmMsg nextAlarmMsg, int topCount) throws Exception {

        // The result holds zero entries when both inputs are null, one entry for a single input or
        // a merge, and two when the classes differ.
        List<AlarmMsg> mergeAlarmMsgList = new ArrayList();

        // 一个为空直接返回
        if (alarmMsg == null || nextAlarmMsg == null) {
            if (alarmMsg != null) {
                sortAlarmUriList(alarmMsg, alarmMsg.getUriList(), topCount);
                mergeAlarmMsgList.add(alarmMsg);
            } else if (nextAlarmMsg != null) {
                sortAlarmUriList(nextAlarmMsg, nextAlarmMsg.getUriList(), topCount);
                mergeAlarmMsgList.add(nextAlarmMsg);
            }
            return mergeAlarmMsgList;
        }
        // 不同类型的告警直接返回
        if (alarmMsg.getClass().equals(nextAlarmMsg.getClass())) {
            List<AlarmMsg> children = alarmMsg.getChildren();
            List<AlarmMsg> nextChildren = nextAlarmMsg.getChildren();

            boolean firstIsEmpty = CollectionUtils.isEmpty(children);
            boolean nexIsEmpty = CollectionUtils.isEmpty(nextChildren);
            // The merged node starts from nextAlarmMsg.newInstance() with an empty child list. Any
            // field not set below keeps whatever that instance holds.
            AlarmMsg mergeAlarmMsg = nextAlarmMsg.newInstance();//合并节点
            mergeAlarmMsg.setChildren(new ArrayList());
            // 两个都为空，直接合并不找子节点
            if (firstIsEmpty && nexIsEmpty) {
                //子警告为空
            } else {
                //合并子节点，为null的子节点列表按空列表合并
                if (children == null) children = new ArrayList();
                if (nextChildren == null) nextChildren = new ArrayList();
                // Example: 3 children against 1 pairs index 0 normally, while indices 1 and 2 pair
                // with null and go through the single-input branch, so the extra children are
                // kept.
                int maxIndex = children.size() > nextChildren.size() ? children.size() : nextChildren.size();
                for (int n = 0; n < maxIndex; n++) {
                    AlarmMsg child = null;
                    AlarmMsg nextChild = null;
                    if (n < children.size()) {
                        child = children.get(n);
                    }
                    if (n < nextChildren.size()) {
                        nextChild = nextChildren.get(n);
                    }
                    // Each pair adds one or two merged children, so the merged child count can
                    // exceed the larger input's count.
                    List<AlarmMsg> alarmMsgList = mergeSameLevelErrorInfo(child, nextChild, topCount);
                    //将子告警合并之后的结果添加到当前节点的警告列表中
                    mergeAlarmMsg.addAll(alarmMsgList);
                }
            }

            //合并两个节点自身的信息
            List<AlarmMsg> mergeList = new ArrayList<AlarmMsg>();
            mergeList.add(alarmMsg);
            mergeList.add(nextAlarmMsg);
            // Takes alarmMsg's begin time only when it is strictly earlier; otherwise the new
            // instance's value stays.
            if (alarmMsg.getBeginTime() < nextAlarmMsg.getBeginTime()) {
                mergeAlarmMsg.setBeginTime(alarmMsg.getBeginTime());
            }
            // In the same way, takes alarmMsg's report time only when it is strictly later.
            if (alarmMsg.getReportTime() > nextAlarmMsg.getReportTime()) {
                mergeAlarmMsg.setReportTime(alarmMsg.getReportTime());
            }
            // Statistics come only from the two nodes' own URI lists; children were merged
            // separately above.
            mergeSameErrorUriStatInfo(mergeAlarmMsg, mergeList, topCount);
            mergeAlarmMsg.setIsMerge(true);

            mergeAlarmMsgList.add(mergeAlarmMsg);

        } else {
            sortAlarmUriList(alarmMsg, alarmMsg.getUriList(), topCount);
            sortAlarmUriList(nextAlarmMsg, nextAlarmMsg.getUriList(), topCount);

            mergeAlarmMsgList.add(alarmMsg);
            mergeAlarmMsgList.add(nextAlarmMsg);
        }

        return mergeAlarmMsgList;
    }


    /**
     * 合并相同错误类型uri 的耗时统计信息,并排序截取前topCount个uri
     */
    public AlarmMsg mergeSameErrorUriStatInfo(AlarmMsg mergeAlarmMsg, List<AlarmMsg> alarmMsgList, int topCount) throws Exception {

        // Keyed by URI string. The first occurrence is copied into a new UriInvokeInfo, so the
        // source alarms' entries are not changed by the sums.
        Map<String, UriInvokeInfo> uriTimeoutAlarmMap = new HashMap<String, UriInvokeInfo>();
        for (AlarmMsg alarmMsg : alarmMsgList) {

            //先合并uri的信息
            List<UriInvokeInfo> topUriStatList = alarmMsg.getUriList();
            for (UriInvokeInfo uta : topUriStatList) {
                UriInvokeInfo uriSta = uriTimeoutAlarmMap.get(uta.getUri());
                if (uriSta == null) {
                    uriSta = new UriInvokeInfo(uta.getUri(), uta.getCount(), uta.getErrorCount(), uta.getTotalTime(), uta.getThProcTl(), uta.getRpcHost());
                    uriTimeoutAlarmMap.put(uta.getUri(), uriSta);
                } else {
                    // Example: counts 4 and 6 with total times 100 and 200 become count 10 and
                    // total 300, and the average is recomputed as 300 / 10. The average is
                    // recomputed only on a combine; a single occurrence keeps whatever its
                    // constructor set.
                    uriSta.setCount(uta.getCount() + uriSta.getCount());
                    uriSta.setErrorCount(uta.getErrorCount() + uriSta.getErrorCount());
                    uriSta.setTotalTime(uta.getTotalTime() + uriSta.getTotalTime());
                    // Guards the average against a combined count of zero.
                    if (uriSta.getCount() > 0) {
                        uriSta.setAvgTime(uriSta.getTotalTime() / uriSta.getCount());
                    }
                    uriSta.setThProcTl(uta.getThProcTl() + uriSta.getThProcTl());
                }
            }
        }

        //对合并后的uri 集合排序，并截取前topCount个
        List<UriInvokeInfo> uriInvokeInfoList = new ArrayList<UriInvokeInfo>();
        for (UriInvokeInfo uriAlarm : uriTimeoutAlarmMap.values()) {
            uriInvokeInfoList.add(uriAlarm);
        }
        //重新计算 threadUseRate
        if (mergeAlarmMsg instanceof QueueBlockAlarm) {
            QueueBlockAlarm queueBlockAlarm = (QueueBlockAlarm) mergeAlarmMsg;
            long threadUseTotalTime = queueBlockAlarm.queue().getThreadTotalTime();
            for (UriInvokeInfo uriAlarm : uriInvokeInfoList) {
                uriAlarm.setThreadUseRate(ThreadAnalysisUtil.getThreadUseRate(uriAlarm.getThProcTl(), threadUseTotalTime));
            }
        }

        // Stores the sorted and trimmed list on mergeAlarmMsg.
        sortAlarmUriList(mergeAlarmMsg, uriInvokeInfoList, topCount);


        //将UriList重新赋值到mergeAlarmMsg中后再执行此块代码求单元错误率才有效
        long totalCount = 0;
        long totalErrorCount = 0;
        for (UriInvokeInfo uriInvokeInfo : uriInvokeInfoList) {
            totalCount += uriInvokeInfo.getCount();
            totalErrorCount += uriInvokeInfo.getErrorCount();
        }

        //对合并后的alarmMsg  成功调用数和失败调用数相加
        mergeAlarmMsg.setErrorCount(totalErrorCount);
        mergeAlarmMsg.setTotalCount(totalCount);


        return mergeAlarmMsg;
    }

    /**
     * 根据不同类型对uri 排序并截取前topCount条记录，对于队列阻塞根据繁忙占比排序，其他错误根据平均耗时排序
     */
    public void sortAlarmUriList(AlarmMsg mergeAlarmMsg, List<UriInvokeInfo> uriInvokeInfoList, int topCount) {
        //对合并后的uri集合排序，并截取前topCount个
        if (uriInvokeInfoList.size() > 1) {
            //对uri 排序
            if (mergeAlarmMsg instanceof QueueBlockAlarm) {
                // Sorts the passed list in place: queue blocks by thread use rate, all other
                // alarms by average time.
                UriSortUtil.sortUriAlarmByThreadUseRate(uriInvokeInfoList);
            } else {
                UriSortUtil.sortUriAlarmByAvgTime(uriInvokeInfoList);
            }
            //截取前topCount个uri
            if (uriInvokeInfoList.size() < topCount) {
            	topCount = uriInvokeInfoList.size();
            }
            // subList is a view backed by the sorted list, then reordered by URI before it is
            // stored.
            List<UriInvokeInfo> subList = uriInvokeInfoList.subList(0, topCount);
            //对截取出来的uri 按uri排序
            mergeAlarmMsg.setUriList(UriSortUtil.getSortUriAlarmByUri(subList));
        } else {
            mergeAlarmMsg.setUriList(uriInvokeInfoList);
        }
    }
}
