/*
 * Plain bean of a thread pool's queue and thread figures, whose toString lists all nine fields in
 * declaration order.
 */
package com.yy.aomi.common.model.proto;

/**
 * Stand-in for the monitoring platform's thread pool (queue) context (outside code).
 */
public class ThreadPoolContext implements ModelContext {

    private int queueId;
    private int queueMaxSize;
    private int queueCurSize;
    private int minThreads;
    private int maxThreads;
    private int activeThreads;
    private int maxUsedThreads;
    private double threadUseRate;
    private long threadTotalTime;

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public int getQueueMaxSize() {
        return queueMaxSize;
    }

    public void setQueueMaxSize(int queueMaxSize) {
        this.queueMaxSize = queueMaxSize;
    }

    public int getQueueCurSize() {
        return queueCurSize;
    }

    public void setQueueCurSize(int queueCurSize) {
        this.queueCurSize = queueCurSize;
    }

    public int getMinThreads() {
        return minThreads;
    }

    public void setMinThreads(int minThreads) {
        this.minThreads = minThreads;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public void setMaxThreads(int maxThreads) {
        this.maxThreads = maxThreads;
    }

    public int getActiveThreads() {
        return activeThreads;
    }

    public void setActiveThreads(int activeThreads) {
        this.activeThreads = activeThreads;
    }

    public int getMaxUsedThreads() {
        return maxUsedThreads;
    }

    public void setMaxUsedThreads(int maxUsedThreads) {
        this.maxUsedThreads = maxUsedThreads;
    }

    public double getThreadUseRate() {
        return threadUseRate;
    }

    public void setThreadUseRate(double threadUseRate) {
        this.threadUseRate = threadUseRate;
    }

    public long getThreadTotalTime() {
        return threadTotalTime;
    }

    public void setThreadTotalTime(long threadTotalTime) {
        this.threadTotalTime = threadTotalTime;
    }

    @Override
    public String toString() {
        return "ThreadPoolContext{queueId=" + queueId + ", queueMaxSize=" + queueMaxSize
                + ", queueCurSize=" + queueCurSize + ", minThreads=" + minThreads
                + ", maxThreads=" + maxThreads + ", activeThreads=" + activeThreads
                + ", maxUsedThreads=" + maxUsedThreads + ", threadUseRate=" + threadUseRate
                + ", threadTotalTime=" + threadTotalTime + '}';
    }
}
