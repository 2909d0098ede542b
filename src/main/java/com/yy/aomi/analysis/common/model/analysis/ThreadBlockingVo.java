/*
 * Plain value object implementing ModelContext that carries system and process CPU usage, a
 * blocking rate and a thread count for one pool identified by threadPoolId. It is filled either
 * all at once through the five-argument constructor or field by field through setters. Nothing is
 * computed or validated.
 */
package com.yy.aomi.analysis.common.model.analysis;

import com.yy.aomi.common.model.proto.ModelContext;

/**
 * 阻塞线程统计
 */
public class ThreadBlockingVo implements ModelContext {

    private float systemCpuUsage;

    private float processCpuUsage;

    /**
     * Stored as given with no range enforced, so the scale (fraction or percentage) is whatever
     * the caller supplies.
     */
    private float blockingRate;

    private int threadCount;

    /**
     * Kept as a String; toString prints it without surrounding quotes, unlike the other text
     * fields in these models.
     */
    private String threadPoolId;

    /**
     * Leaves the three floats at 0.0, threadCount at 0 and threadPoolId null, so a blank instance
     * reads as zero usage.
     */
    public ThreadBlockingVo() {

    }

    public ThreadBlockingVo(float systemCpuUsage, float processCpuUsage, float blockingRate, int threadCount, String threadPoolId) {
        this.systemCpuUsage = systemCpuUsage;
        this.processCpuUsage = processCpuUsage;
        this.blockingRate = blockingRate;
        this.threadCount = threadCount;
        this.threadPoolId = threadPoolId;
    }

    public float getSystemCpuUsage() {
        return systemCpuUsage;
    }

    public void setSystemCpuUsage(float systemCpuUsage) {
        this.systemCpuUsage = systemCpuUsage;
    }

    public float getProcessCpuUsage() {
        return processCpuUsage;
    }

    public void setProcessCpuUsage(float processCpuUsage) {
        this.processCpuUsage = processCpuUsage;
    }

    public float getBlockingRate() {
        return blockingRate;
    }

    public void setBlockingRate(float blockingRate) {
        this.blockingRate = blockingRate;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public String getThreadPoolId() {
        return threadPoolId;
    }

    public void setThreadPoolId(String threadPoolId) {
        this.threadPoolId = threadPoolId;
    }

    @Override
    public String toString() {
        return "ThreadBlockingVo{" +
                "systemCpuUsage=" + systemCpuUsage +
                ", processCpuUsage=" + processCpuUsage +
                ", blockingRate=" + blockingRate +
                ", threadCount=" + threadCount +
                ", threadPoolId=" + threadPoolId +
                '}';
    }
}
