/*
 * Linked list of per-process alarm nodes, adding no behaviour of its own.
 */
package com.yy.aomi.analysis.common.model.alarm;

import java.util.LinkedList;

public class AlarmMsgNodeChain extends LinkedList<AlarmMsgProcNode> {
}
