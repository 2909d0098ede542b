/*
 * Call statistics of one uri. The full constructor derives avgTime once as totalTime divided by
 * count; the setters leave it alone, so setting count or totalTime later keeps the old avgTime.
 * getPercent instead works from the current counts each time, and threadUseRate is filled only
 * through its setter.
 */
package com.yy.aomi.analysis.common.model.alarm;

/**
 * Call statistics of one uri within an alarm.
 */
public class UriInvokeInfo {

    private String uri;

    private long count;

    private long errorCount;

    private long totalTime;

    /**
     * Time the threads spent on this uri.
     */
    private long thProcTl;

    private String rpcHost;

    private long avgTime;

    private double threadUseRate;

    /**
     * Lets JSON readers create an empty instance and fill it through the setters.
     */
    public UriInvokeInfo() {
    }

    public UriInvokeInfo(String uri, long count, long errorCount, long totalTime, long thProcTl, String rpcHost) {
        this.uri = uri;
        this.count = count;
        this.errorCount = errorCount;
        this.totalTime = totalTime;
        this.thProcTl = thProcTl;
        this.rpcHost = rpcHost;
        // A count of 0 leaves avgTime at 0 and avoids dividing by zero. The division is integer,
        // so a totalTime of 1000 over a count of 3 gives 333.
        if (count > 0) {
            this.avgTime = totalTime / count;
        }
    }

    /**
     * Errors per hundred calls, from the current counts.
     */
    public double getPercent() {
        // With an errorCount of 3 and a count of 40 this gives 7.5; a count of 0 gives 0. As a
        // getter it is written out by fastjson as "percent", and since it has no setter it is
        // ignored when read.
        return count > 0 ? errorCount * 100.0 / count : 0;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getThProcTl() {
        return thProcTl;
    }

    public void setThProcTl(long thProcTl) {
        this.thProcTl = thProcTl;
    }

    public String getRpcHost() {
        return rpcHost;
    }

    public void setRpcHost(String rpcHost) {
        this.rpcHost = rpcHost;
    }

    public long getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(long avgTime) {
        this.avgTime = avgTime;
    }

    public double getThreadUseRate() {
        return threadUseRate;
    }

    public void setThreadUseRate(double threadUseRate) {
        this.threadUseRate = threadUseRate;
    }

    @Override
    public String toString() {
        // totalTime, thProcTl and rpcHost are left out of the text.
        return "UriInvokeInfo{uri='" + uri + "', count=" + count + ", errorCount=" + errorCount
                + ", avgTime=" + avgTime + ", threadUseRate=" + threadUseRate + '}';
    }
}
