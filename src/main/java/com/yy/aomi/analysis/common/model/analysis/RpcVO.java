package com.yy.aomi.analysis.common.model.analysis;

import com.yy.aomi.common.model.proto.ModelContext;

/**
 * The context of an rpc alarm: the rpc service called and its host.
 */
public class RpcVO implements ModelContext {

    private String srvName;

    private String host;

    public RpcVO() {
    }

    public RpcVO(String srvName, String host) {
        this.srvName = srvName;
        this.host = host;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
