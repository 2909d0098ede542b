/*
 * Carries a uri and the downstream uri, host, ip and port linked to it, plus an optional AlarmMsg
 * attached after construction. The four-argument constructor fills uri, nextUri, nextIp and
 * nextPort. It leaves nextHost and alarmMsg null until their setters run.
 */
package com.yy.aomi.analysis.common.model.analysis;

import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;

public class UriAnalysisData {
    private String uri;
    private String nextUri;
    private String nextHost;
    private AlarmMsg alarmMsg;
    private String nextIp;
    /**
     * Boxed Integer, so null means no port was given.
     */
    private Integer nextPort;

    public UriAnalysisData() {
    }

    public UriAnalysisData(String uri, String nextUri, String nextIp,Integer nextPort) {
        this.uri = uri;
        this.nextUri = nextUri;
        this.nextIp = nextIp;
        this.nextPort = nextPort;
    }

    /**
     * The alarm is attached apart from construction, so one data object can be built first and
     * flagged later.
     */
    public void setAlarmMsg(AlarmMsg alarmMsg) {
        this.alarmMsg = alarmMsg;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getNextUri() {
        return nextUri;
    }

    public void setNextUri(String nextUri) {
        this.nextUri = nextUri;
    }

    public String getNextHost() {
        return nextHost;
    }

    public void setNextHost(String nextHost) {
        this.nextHost = nextHost;
    }

    public String getNextIp() {
        return nextIp;
    }

    public void setNextIp(String nextIp) {
        this.nextIp = nextIp;
    }

    public Integer getNextPort() {
        return nextPort;
    }

    public void setNextPort(Integer nextPort) {
        this.nextPort = nextPort;
    }

    public AlarmMsg getAlarmMsg() {
        return alarmMsg;
    }

    /**
     * Prints alarmMsg through its own toString, or null when none was attached.
     */
    @Override
    public String toString() {
        return "UriAnalysisData{" +
                "uri='" + uri + '\'' +
                ", nextUri='" + nextUri + '\'' +
                ", nextHost='" + nextHost + '\'' +
                ", alarmMsg=" + alarmMsg +
                ", nextIp='" + nextIp + '\'' +
                ", nextPort=" + nextPort +
                '}';
    }
}
