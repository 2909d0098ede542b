/*
 * Queue-block alarm whose context is a ThreadPoolContext; both constructors record the concrete
 * class name and set the QUEUE model type, the value jsonToObject switches on to bind this class.
 */
package com.yy.aomi.analysis.common.model.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.yy.aomi.common.constant.ModelType;
import com.yy.aomi.common.model.proto.ThreadPoolContext;

public class QueueBlockAlarm extends AlarmMsg {
    public QueueBlockAlarm() {
        className=getClass().getName();
        setModelType(ModelType.QUEUE);
    }
    public QueueBlockAlarm(ThreadPoolContext queue) {
        setContext(queue);
        className=getClass().getName();
        setModelType(ModelType.QUEUE);
    }

    /**
     * Casts the stored context, so it throws ClassCastException if the context holds another type.
     */
    public ThreadPoolContext queue(){
        return (ThreadPoolContext) getContext();
    }

    /**
     * Binds a stored context back as this alarm's thread pool context.
     */
    @JSONField(name = "context")
    public void setQueue(ThreadPoolContext queue) {
        setContext(queue);
    }
}
