package com.yy.aomi.analysis.common.model.ops;

import java.util.List;

/**
 * The CMDB's answer for one ip: the servers that hold it.
 */
public class MachineQueryModel {

    private List<MachineServerInfo> data;

    public List<MachineServerInfo> getData() {
        return data;
    }

    public void setData(List<MachineServerInfo> data) {
        this.data = data;
    }
}
