/*
 * Holds network measurements between a source and a target IDC for one protocol and ISP, with each
 * side given as id and name, a key string and a list of IqData samples. The four-argument
 * constructor fills only the idc ids and names. Protocol, ISP, key and the sample list stay at
 * their defaults, null or 0, until set. NetworkLossDetail and IdcNetworkQueryResult group
 * instances of this class in lists.
 */
package com.yy.aomi.analysis.common.model.ops;

import java.util.List;

/**
 * idc之间的网络数据vo
 */
public class IdcNetworkLossVo {

    private String targetIdcId;

    private String targetIdcName;

    private String sourceIdcName;

    private String sourceIdcId;

    private String protocol;

    /**
     * Primitive int, so an unset id reads 0 while the matching protocol name reads null.
     */
    private int protocolId;

    private String ispName;

    /**
     * Like protocolId, defaults to 0 rather than null when never set.
     */
    private int ispId;

    private String key;

    /**
     * The setter stores the list passed in and the getter returns that same reference, so later
     * changes by a caller show through here.
     */
    private List<IqData> iqData;

    public IdcNetworkLossVo() {

    }

    /**
     * Arguments come as target id, target name, source name, source id. The source name comes
     * before the source id, the reverse of the target pair.
     */
    public IdcNetworkLossVo(String targetIdcId, String targetIdcName, String sourceIdcName, String sourceIdcId) {
        this.targetIdcId = targetIdcId;
        this.targetIdcName = targetIdcName;
        this.sourceIdcName = sourceIdcName;
        this.sourceIdcId = sourceIdcId;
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

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public String getIspName() {
        return ispName;
    }

    public void setIspName(String ispName) {
        this.ispName = ispName;
    }

    public int getIspId() {
        return ispId;
    }

    public void setIspId(int ispId) {
        this.ispId = ispId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<IqData> getIqData() {
        return iqData;
    }

    public void setIqData(List<IqData> iqData) {
        this.iqData = iqData;
    }

    @Override
    public String toString() {
        return "IdcNetworkLossVo{" +
                "targetIdcId='" + targetIdcId + '\'' +
                ", targetIdcName='" + targetIdcName + '\'' +
                ", sourceIdcName='" + sourceIdcName + '\'' +
                ", sourceIdcId='" + sourceIdcId + '\'' +
                ", protocol='" + protocol + '\'' +
                ", protocolId=" + protocolId +
                ", ispName='" + ispName + '\'' +
                ", ispId=" + ispId +
                ", key='" + key + '\'' +
                ", iqDatas=" + iqData +
                '}';
    }
}
