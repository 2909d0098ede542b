/*
 * Concrete monitor model typed to the general ModelContext interface, so any context
 * implementation fits.
 */
package com.yy.aomi.analysis.common.model.analysis;

import com.yy.aomi.common.model.proto.ModelContext;

/**
 * 监控处理数据模型
 */
public class ThreadMaModel extends BaseMonitorModel<ModelContext> {

    public ThreadMaModel() {

    }

    public ThreadMaModel(int type, String id) {
        super(type, id);
    }
}
