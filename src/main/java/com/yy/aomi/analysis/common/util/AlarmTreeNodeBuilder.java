package com.yy.aomi.analysis.common.util;

import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgChain;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgNodeChain;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgNodeTree;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgProcNode;
import com.yy.aomi.analysis.common.model.alarm.ErrorChainNode;
import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;
import com.yy.aomi.analysis.common.util.tree.TreeNode;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Builds the process tree of an alarm, and the error chain that is stored for a process tree.
 */
public class AlarmTreeNodeBuilder {

    /**
     * A tree whose root process holds a chain of this one alarm.
     */
    public static AlarmMsgNodeTree buildTreeNodeByAlarm(AlarmMsg alarmMsg) {
        AlarmMsgChain<AlarmMsg> chain = new AlarmMsgChain<>();
        chain.add(alarmMsg);
        return new AlarmMsgNodeTree(new AlarmMsgProcNode(chain));
    }

    /**
     * The error chain of the tree under a new treeId. Its root is the root process's node; each
     * chain of processes hangs under the root, each process under the one before it.
     */
    public static TreeNode<ErrorChainNode> buildErrorChainTreeNode(AlarmMsgNodeTree tree) {
        ErrorChainNode root = toErrorChainNode(tree.getRoot());
        for (AlarmMsgNodeChain chain : tree.getChildren()) {
            ErrorChainNode parent = root;
            for (AlarmMsgProcNode procNode : chain) {
                ErrorChainNode node = toErrorChainNode(procNode);
                parent.getChildren().add(node);
                parent = node;
            }
        }
        TreeNode<ErrorChainNode> treeNode = new TreeNode<>(0, ErrorChainDataUtil.ROOT_PARENT_ID, root);
        treeNode.setTreeId(UUID.randomUUID().toString().replaceAll("-", ""));
        root.setTreeNode(treeNode);
        return treeNode;
    }

    /**
     * The node of a process's first alarm; the process's other alarms follow as its children.
     */
    private static ErrorChainNode toErrorChainNode(AlarmMsgProcNode procNode) {
        ErrorChainNode node = toErrorChainNode(procNode.getAlarmMsg());
        for (AlarmMsg alarmMsg : procNode.getMsgChain()) {
            if (alarmMsg != procNode.getAlarmMsg()) {
                node.getChildren().add(toErrorChainNode(alarmMsg));
            }
        }
        return node;
    }

    private static ErrorChainNode toErrorChainNode(AlarmMsg alarmMsg) {
        ErrorChainNode node = new ErrorChainNode();
        MonitorAppInfo app = alarmMsg.getApp();
        if (app != null) {
            node.setBusinessId(app.getBusinessid());
            node.setAppName(app.getClientname());
            node.setIps(app.getIpList());
            node.setPorts(app.getPortList());
        }
        node.setErrorType(alarmMsg.getErrorType());
        node.setErrorCount(alarmMsg.getErrorCount());
        node.setTotalCount(alarmMsg.getTotalCount());
        node.setModelType(alarmMsg.getModelType());
        node.setCtx(alarmMsg.getContext());
        node.setUriList(alarmMsg.getUriList());
        node.setBeginTime(alarmMsg.getBeginTime());
        node.setEndTime(alarmMsg.getReportTime());
        node.setChildren(new ArrayList<>());
        for (AlarmMsg child : alarmMsg.getChildren()) {
            node.getChildren().add(toErrorChainNode(child));
        }
        return node;
    }
}
