/*
 * Monitor model whose context is a ThreadPoolContext, exposing that context's queue and thread
 * figures as fluent-style pairs. In each pair, the no-argument method reads a value and the
 * one-argument overload of the same name writes it. Every accessor delegates straight to the
 * inherited context field without a null check. A context must therefore be in place before any
 * call, or a NullPointerException follows.
 */
package com.yy.aomi.analysis.common.model.analysis;

import com.yy.aomi.common.model.proto.ThreadPoolContext;

public class HandleMonitorModel extends BaseMonitorModel<ThreadPoolContext> {

    public HandleMonitorModel() {

    }

    public HandleMonitorModel(int type, String id) {
        super(type, id);
    }

    /**
     * Nothing is stored in this class itself; each value lives only in the context object, so
     * replacing context replaces all of these figures at once.
     */
    public int queueMaxSize() {
        return context.getQueueMaxSize();
    }

    public void queueMaxSize(int queueMaxSize) {
        context.setQueueMaxSize(queueMaxSize);
    }

    public int maxThreads() {
        return context.getMaxThreads();
    }

    public void maxThreads(int maxThreads) {
        context.setMaxThreads(maxThreads);
    }

    public int activeThreads() {
        return context.getActiveThreads();
    }

    public void activeThreads(int activeThreads) {
        context.setActiveThreads(activeThreads);
    }

    public int queueId() {
        return context.getQueueId();
    }

    public void queueId(int queueId) {
        context.setQueueId(queueId);
    }

    public int minThreads() {
        return context.getMinThreads();
    }

    public void minThreads(int minThreads) {
        context.setMinThreads(minThreads);
    }

    public int queueCurSize() {
        return context.getQueueCurSize();
    }

    public void queueCurSize(int queueCurSize) {
        context.setQueueCurSize(queueCurSize);
    }

    public void maxUsedThreads(int maxUsedThreads) {
        context.setMaxUsedThreads(maxUsedThreads);
    }

    /**
     * A double, unlike the int counts around it, so it can hold a fractional rate.
     */
    public double threadUseRate() {
        return context.getThreadUseRate();
    }

    public void threadUseRate(double threadUseRate) {
        context.setThreadUseRate(threadUseRate);
    }

    public long threadTotalTime() {
        return context.getThreadTotalTime();
    }

    public void threadTotalTime(long threadTotalTime) {
        context.setThreadTotalTime(threadTotalTime);
    }

    /**
     * Builds the text from the inherited fields plus context.toString(), putting a newline before
     * itemMap. Because it dereferences context, it also fails when context is null.
     */
    @Override
    public String toString() {
        return "HandleMonitorModel{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", events=" + events +
                ", time=" + time +
                "," + context.toString() +
                ", \n itemMap=" + itemMap +
                '}';
    }
}
