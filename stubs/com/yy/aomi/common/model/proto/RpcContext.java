package com.yy.aomi.common.model.proto;

/**
 * Stand-in for the monitoring platform's rpc model context (outside code).
 */
public class RpcContext implements ModelContext {

    private String svrname;

    public String getSvrname() {
        return svrname;
    }

    public void setSvrname(String svrname) {
        this.svrname = svrname;
    }
}
