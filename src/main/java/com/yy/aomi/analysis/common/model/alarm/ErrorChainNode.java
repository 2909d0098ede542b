/*
 * A node of a stored error chain, read and written by fastjson as a plain bean. It implements
 * TreeIF so the tree utilities can link it to a TreeNode and walk its children.
 * AlarmTreeNodeBuilder fills it from an AlarmMsg: the app's business id, name, ips and ports, the
 * alarm's counts, types, context, uris and times, with the alarm's children turned into child
 * nodes. The TreeNode link is kept out of JSON in both directions, so a stored node carries its
 * children but never its link.
 */
package com.yy.aomi.analysis.common.model.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.yy.aomi.analysis.common.util.tree.TreeIF;
import com.yy.aomi.analysis.common.util.tree.TreeNode;

import java.util.List;

/**
 * One alarm of a stored error chain. The field names are those ErrorChainDataUtil gives under
 * msgNode.
 */
public class ErrorChainNode implements TreeIF<ErrorChainNode> {

    /**
     * Set from the alarm app's business id; it stays null when the alarm has no app.
     */
    private String businessId;
    private String appName;
    private String charge;
    private int errorType;
    private long errorCount;
    private long totalCount;
    /**
     * AlarmTreeNodeBuilder passes the app's list itself, not a copy, so a change to either list
     * shows in both.
     */
    private List<String> ips;
    /**
     * Shares the app's port list in the same way as ips.
     */
    private List<Integer> ports;
    private String analyseType;
    private String msgId;
    private int modelType;
    private String modelId;
    /**
     * Typed as Object because the alarm context varies in type, RpcVO for one; a node read back
     * from JSON holds whatever fastjson builds for it, usually a JSONObject.
     */
    private Object ctx;
    private List<UriInvokeInfo> uriList;
    private long beginTime;
    /**
     * AlarmTreeNodeBuilder fills this with the alarm's reportTime.
     */
    private long endTime;

    /**
     * Null until set; the builder always sets an empty ArrayList before adding children.
     */
    private List<ErrorChainNode> children;

    /**
     * The builder links only the root node; other nodes keep null here.
     */
    private TreeNode<ErrorChainNode> treeNode;

    /**
     * The alarm was created when it was reported, at the end of its time range.
     */
    @Override
    public long acquireOriginalCreateTime() {
        // For a node built from an alarm this is the alarm's reportTime.
        return endTime;
    }

    @Override
    public List<ErrorChainNode> getChildren() {
        return children;
    }

    @Override
    public void setChildren(List<ErrorChainNode> children) {
        this.children = children;
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public TreeNode<ErrorChainNode> getTreeNode() {
        return treeNode;
    }

    @Override
    @JSONField(serialize = false, deserialize = false)
    public void setTreeNode(TreeNode<ErrorChainNode> treeNode) {
        this.treeNode = treeNode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public long getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setIps(List<String> ips) {
        this.ips = ips;
    }

    public List<Integer> getPorts() {
        return ports;
    }

    public void setPorts(List<Integer> ports) {
        this.ports = ports;
    }

    public String getAnalyseType() {
        return analyseType;
    }

    public void setAnalyseType(String analyseType) {
        this.analyseType = analyseType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public Object getCtx() {
        return ctx;
    }

    public void setCtx(Object ctx) {
        this.ctx = ctx;
    }

    public List<UriInvokeInfo> getUriList() {
        return uriList;
    }

    public void setUriList(List<UriInvokeInfo> uriList) {
        this.uriList = uriList;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Prints neither children nor uris, so a whole tree prints as one line.
        return "ErrorChainNode{appName='" + appName + "', businessId='" + businessId + "', errorType="
                + errorType + ", errorCount=" + errorCount + ", totalCount=" + totalCount + '}';
    }
}
