/*
 * Wraps an alarm chain together with its first alarm and that alarm's app, both taken once when
 * the wrapper is built.
 */
package com.yy.aomi.analysis.common.model.alarm;

import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;

public class AlarmMsgProcNode{
	private AlarmMsgChain<AlarmMsg> msgChain;
    public AlarmMsg alarmMsg;
    
    public MonitorAppInfo app;
    
    
    
    
    /**
     * An empty chain makes getFirst throw NoSuchElementException. alarmMsg and app are not
     * recomputed later, so setMsgChain leaves them pointing at the old chain's first alarm.
     */
    public AlarmMsgProcNode(AlarmMsgChain<AlarmMsg> msgChain) {
        super();
        this.msgChain = msgChain;
        this.alarmMsg=msgChain.getFirst();
        this.app=alarmMsg.getApp();
    }

    public AlarmMsgChain<AlarmMsg> getMsgChain()
    {
        return msgChain;
    }

    public void setMsgChain(AlarmMsgChain<AlarmMsg> msgChain)
    {
        this.msgChain = msgChain;
    }

    public MonitorAppInfo getApp()
    {
        return app;
    }

    public void setApp(MonitorAppInfo app)
    {
        this.app = app;
    }

    public AlarmMsg getAlarmMsg()
    {
        return alarmMsg;
    }

    public void setAlarmMsg(AlarmMsg alarmMsg)
    {
        this.alarmMsg = alarmMsg;
    }
    @Override
    public String toString()
    {
        return "AlarmMsgProcNode{" +
                ", msgChain=" + msgChain +
                ", alarmMsg=" + alarmMsg +
                ", app=" + app +
                '}';
    }
}
