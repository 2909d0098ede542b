/*
 * Summarises network quality between a source and a target IDC: an average delay, a loss
 * percentage and an outer-network loss percentage, alongside the IdcNetworkLossVo entries it
 * covers. The five-argument constructor sets the idc ids, names and list. It leaves the three
 * metrics at zero until their setters run, so a zero reading looks the same as one never set.
 * Nothing here derives the metrics from lossVos; they are stored as given.
 */
package com.yy.aomi.analysis.common.model.ops;

import java.util.List;

public class NetworkLossDetail {

    /**
     * A long, so any fractional delay must be rounded by whoever sets it.
     */
    private long avgDelay;//平均延时
    private double lossPercent;//网络丢包数据
    private double outLossPercent;//外网网络丢包

    private String targetIdcId;

    private String targetIdcName;

    private String sourceIdcName;

    private String sourceIdcId;

    /**
     * Held by reference: both the constructor and the setter assign the caller's list directly.
     */
    private List<IdcNetworkLossVo> lossVos;

    public NetworkLossDetail() {

    }

    /**
     * Same argument order as the IdcNetworkLossVo constructor, with source name before source id
     * and the list last.
     */
    public NetworkLossDetail(String targetIdcId, String targetIdcName, String sourceIdcName, String sourceIdcId, List<IdcNetworkLossVo> lossVos) {
        this.targetIdcId = targetIdcId;
        this.targetIdcName = targetIdcName;
        this.sourceIdcName = sourceIdcName;
        this.sourceIdcId = sourceIdcId;
        this.lossVos = lossVos;
    }

    public long getAvgDelay() {
        return avgDelay;
    }

    /**
     * Accepts any value, including negatives; no check is made.
     */
    public void setAvgDelay(long avgDelay) {
        this.avgDelay = avgDelay;
    }

    public double getLossPercent() {
        return lossPercent;
    }

    /**
     * No range is checked, so 0.5 and 50 are both accepted, and the scale depends on the caller.
     */
    public void setLossPercent(double lossPercent) {
        this.lossPercent = lossPercent;
    }

    public double getOutLossPercent() {
        return outLossPercent;
    }

    public void setOutLossPercent(double outLossPercent) {
        this.outLossPercent = outLossPercent;
    }

    public String getTargetIdcId() {
        return targetIdcId;
    }

    public void setTargetIdcId(String targetIdcId) {
        this.targetIdcId = targetIdcId;
    }

    public String getTargetIdcName() {
        return targetIdcName;
    }

    public void setTargetIdcName(String targetIdcName) {
        this.targetIdcName = targetIdcName;
    }

    public String getSourceIdcName() {
        return sourceIdcName;
    }

    public void setSourceIdcName(String sourceIdcName) {
        this.sourceIdcName = sourceIdcName;
    }

    public String getSourceIdcId() {
        return sourceIdcId;
    }

    public void setSourceIdcId(String sourceIdcId) {
        this.sourceIdcId = sourceIdcId;
    }

    public List<IdcNetworkLossVo> getLossVos() {
        return lossVos;
    }

    public void setLossVos(List<IdcNetworkLossVo> lossVos) {
        this.lossVos = lossVos;
    }

    @Override
    public String toString() {
        return "NetworkLossDetail{" +
                "avgDelay=" + avgDelay +
                ", lossPercent=" + lossPercent +
                ", outLossPercent=" + outLossPercent +
                ", targetIdcId='" + targetIdcId + '\'' +
                ", targetIdcName='" + targetIdcName + '\'' +
                ", sourceIdcName='" + sourceIdcName + '\'' +
                ", sourceIdcId='" + sourceIdcId + '\'' +
                ", lossVos=" + lossVos +
                '}';
    }
}
