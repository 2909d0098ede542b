/*
 * Holds two untyped fastjson objects, netLoss and reqHandle, with plain accessors and a toString
 * that prints both.
 */
package com.yy.aomi.analysis.common.model.alarm;

import com.alibaba.fastjson.JSONObject;

public class ErrorDetail{
	private JSONObject netLoss;
	private JSONObject reqHandle;
   
	public JSONObject getNetLoss() {
		return netLoss;
	}
	public void setNetLoss(JSONObject netLoss) {
		this.netLoss = netLoss;
	}
	public JSONObject getReqHandle() {
		return reqHandle;
	}
	public void setReqHandle(JSONObject reqHandle) {
		this.reqHandle = reqHandle;
	}
	@Override
	public String toString() {
		return "ErrorDetail{" +
				"netLoss=" + netLoss +
				", reqHandle=" + reqHandle +
				'}';
	}
}
