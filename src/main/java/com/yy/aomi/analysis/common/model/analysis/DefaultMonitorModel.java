/*
 * Concrete BaseMonitorModel that uses the raw type, so its context is left untyped.
 */
package com.yy.aomi.analysis.common.model.analysis;

public class DefaultMonitorModel extends BaseMonitorModel {

    public DefaultMonitorModel() {

    }

    public DefaultMonitorModel(int type, String id) {
        super(type, id);
    }
}
