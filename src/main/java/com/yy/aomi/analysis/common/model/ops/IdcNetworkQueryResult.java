/*
 * Wraps one query reply: a success flag, false on a fresh instance, and a list of IdcNetworkLossVo
 * entries. The list stays null unless setData is called, so callers must check both before
 * iterating.
 */
package com.yy.aomi.analysis.common.model.ops;

import java.util.List;

public class IdcNetworkQueryResult {

    private boolean success;

    private List<IdcNetworkLossVo> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<IdcNetworkLossVo> getData() {
        return data;
    }

    public void setData(List<IdcNetworkLossVo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IdcNetworkQueryResult{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }
}
