package com.yy.aomi.common.model.proto;

/**
 * Stand-in for the monitoring platform's per-uri statistics (outside code): the thread use rate.
 */
public class ModelStatInfo {

    private double threadUseRate;

    public double getThreadUseRate() {
        return threadUseRate;
    }

    public void setThreadUseRate(double threadUseRate) {
        this.threadUseRate = threadUseRate;
    }
}
