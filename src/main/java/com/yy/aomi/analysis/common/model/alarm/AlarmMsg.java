package com.yy.aomi.analysis.common.model.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;
import com.yy.aomi.common.model.proto.ModelContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm message that every alarm extends. Its children are the alarms it leads to.
 */
public class AlarmMsg {

    public List<AlarmMsg> children = new ArrayList<>();

    protected String className;

    private ModelContext context;

    private MonitorAppInfo app;

    private int errorType;

    /**
     * One of the AlarmLevel values.
     */
    private int level;

    /**
     * One of the ModelType values; RpcAlarm and QueueBlockAlarm set their own.
     */
    private int modelType;

    private long errorCount;

    private long totalCount;

    private long beginTime;

    private long reportTime;

    private List<UriInvokeInfo> uriList = new ArrayList<>();

    private boolean isMerge;

    /**
     * An alarm of the same class with this one's app, context, types, level and times, and no
     * children or uris.
     */
    public AlarmMsg newInstance() throws Exception {
        AlarmMsg copy = getClass().getDeclaredConstructor().newInstance();
        copy.setApp(app);
        copy.setContext(context);
        copy.setErrorType(errorType);
        copy.setModelType(modelType);
        copy.setLevel(level);
        copy.setBeginTime(beginTime);
        copy.setReportTime(reportTime);
        return copy;
    }

    public void add(AlarmMsg child) {
        children.add(child);
    }

    public void addAll(List<AlarmMsg> list) {
        children.addAll(list);
    }

    public List<AlarmMsg> getChildren() {
        return children;
    }

    public void setChildren(List<AlarmMsg> children) {
        this.children = children;
    }

    /**
     * Stored with the alarm so that a reader can pick the alarm class before binding it.
     */
    public MergeKey getMergeKey() {
        return new MergeKey(modelType);
    }

    public ModelContext getContext() {
        return context;
    }

    /**
     * The context type can't be told from JSON, so a stored context is not bound here;
     * QueueBlockAlarm binds it through setQueue and RpcAlarm through its rpc setters.
     */
    @JSONField(deserialize = false)
    public void setContext(ModelContext context) {
        this.context = context;
    }

    public MonitorAppInfo getApp() {
        return app;
    }

    public void setApp(MonitorAppInfo app) {
        this.app = app;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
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

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public List<UriInvokeInfo> getUriList() {
        return uriList;
    }

    public void setUriList(List<UriInvokeInfo> uriList) {
        this.uriList = uriList;
    }

    public boolean getIsMerge() {
        return isMerge;
    }

    public void setIsMerge(boolean isMerge) {
        this.isMerge = isMerge;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{errorType=" + errorType + ", level=" + level
                + ", errorCount=" + errorCount + ", totalCount=" + totalCount
                + ", uriList=" + uriList + '}';
    }

    public static class MergeKey {

        private final int modelType;

        public MergeKey(int modelType) {
            this.modelType = modelType;
        }

        public int getModelType() {
            return modelType;
        }
    }
}
