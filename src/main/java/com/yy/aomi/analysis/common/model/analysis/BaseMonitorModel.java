package com.yy.aomi.analysis.common.model.analysis;

import com.yy.aomi.common.model.proto.ModelContext;

import java.util.List;
import java.util.Map;

/**
 * A monitor model: its id and type, the events seen, the time, and a context of its kind that
 * holds the model's own values.
 */
public class BaseMonitorModel<T extends ModelContext> {

    protected String id;

    protected int type;

    protected List<String> events;

    protected long time;

    protected T context;

    protected Map<String, Object> itemMap;

    public BaseMonitorModel() {
    }

    public BaseMonitorModel(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public T getContext() {
        return context;
    }

    public void setContext(T context) {
        this.context = context;
    }
}
