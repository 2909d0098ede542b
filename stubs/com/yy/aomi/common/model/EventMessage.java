/*
 * Plain bean of an alarm event's fields; each setter stores its argument as given, with no checks
 * or conversion.
 */
package com.yy.aomi.common.model;

import com.yy.aomi.common.constant.EventTypeEm;

import java.util.List;

/**
 * Stand-in for the monitoring platform's event message (outside code): the alarm event sent to
 * Kafka as JSON.
 */
public class EventMessage {

    private String appId;
    private String createTime;
    private String alarmTime;
    private EventTypeEm type;
    private int alarmLevel;
    private String reduceBy;
    private List<String> services;
    private String url;
    private String data;
    private String charge;
    private String ip;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public EventTypeEm getType() {
        return type;
    }

    public void setType(EventTypeEm type) {
        this.type = type;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getReduceBy() {
        return reduceBy;
    }

    public void setReduceBy(String reduceBy) {
        this.reduceBy = reduceBy;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
