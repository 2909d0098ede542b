/*
 * Linked list of alarm messages whose add just appends through the superclass.
 */
package com.yy.aomi.analysis.common.model.alarm;

import java.util.LinkedList;

public class AlarmMsgChain<T extends AlarmMsg> extends LinkedList<AlarmMsg>{
	
	@Override
	public boolean add(AlarmMsg a) {
		return super.add(a);
	}
}
