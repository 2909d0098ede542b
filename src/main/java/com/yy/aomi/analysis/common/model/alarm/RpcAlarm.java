/*
 * RPC alarm whose context is an RpcVO; the empty constructor installs a fresh RpcVO so the
 * service-name and host setters always have an object to write into.
 */
package com.yy.aomi.analysis.common.model.alarm;

import com.yy.aomi.analysis.common.model.analysis.RpcVO;
import com.yy.aomi.common.constant.ModelType;

public class RpcAlarm extends AlarmMsg {
    public  RpcAlarm() {
        setContext(new RpcVO());
        setModelType(ModelType.RPC);
    }

    public  RpcAlarm(String rpcSrvName, String rpcHost) {
        RpcVO rpc=new RpcVO(rpcSrvName,rpcHost);
        setContext(rpc);
        setModelType(ModelType.RPC);
    }
    /**
     * Casts the stored context, so every accessor below throws ClassCastException if another
     * context type was set.
     */
    public RpcVO getRpcVo(){
        return (RpcVO) getContext();
    }
    public String getRpcSrvName() {
        return getRpcVo().getSrvName();
    }
    public void setRpcSrvName(String rpcSrvName) {
        getRpcVo().setSrvName(rpcSrvName);
    }
    public String getRpcHost() {
        return getRpcVo().getHost();
    }
    public void setRpcHost(String rpcHost) {
        getRpcVo().setHost(rpcHost);
    }
}
