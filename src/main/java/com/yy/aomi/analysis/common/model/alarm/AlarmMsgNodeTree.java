package com.yy.aomi.analysis.common.model.alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * The processes of one analysis: the root process and the chains of processes behind it.
 */
public class AlarmMsgNodeTree {

    private AlarmMsgProcNode root;

    private List<AlarmMsgNodeChain> children = new ArrayList<>();

    public AlarmMsgNodeTree(AlarmMsgProcNode root) {
        this.root = root;
    }

    public AlarmMsgProcNode getRoot() {
        return root;
    }

    public List<AlarmMsgNodeChain> getChildren() {
        return children;
    }
}
