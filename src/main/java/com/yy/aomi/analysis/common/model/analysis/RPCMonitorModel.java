/*
 * Monitor model bound to an RpcContext, adding access to the service name that context holds.
 */
package com.yy.aomi.analysis.common.model.analysis;

import com.yy.aomi.common.model.proto.RpcContext;

public class RPCMonitorModel extends BaseMonitorModel<RpcContext> {

    public RPCMonitorModel() {

    }

    public RPCMonitorModel(int type, String id) {
        super(type, id);
    }

    /**
     * Reads through the inherited context without a null check, so both accessors and toString
     * need a context set first.
     */
    public String getSvrname() {
        return context.getSvrname();
    }

    public void setSvrname(String svrname) {
        context.setSvrname(svrname);
    }

    @Override
    public String toString() {
        return "RPCMonitorModel{" +
                "svrname='" + getSvrname() + '\'' +
                ",id='" + id + '\'' +
                ", type=" + type +
                ", events=" + events +
                ", time=" + time +
                ", \n itemMap=" + itemMap +
                '}';
    }
}
