/*
 * Field-name constants for error-chain records. Bare names such as parentId or errorCount name
 * fields inside the message node. The db_ constants give the dotted paths that address those
 * fields in stored records. ROOT_PARENT_ID is an int sentinel used as a parent id.
 */
package com.yy.aomi.analysis.common.util;

public class ErrorChainDataUtil {
	public static final int ROOT_PARENT_ID = -1;
	
	/**
	 * These two paths sit at the top level of a record, not under msgNode.
	 */
	public static final String db_treeId = "treeId";
	public static final String db_timestamp = "@timestamp";
	
	public static final String msgNode = "msgNode";
	public static final String parentId = "parentId";
	public static final String ownerId = "ownerId";
	public static final String beginTime = "beginTime";
	public static final String endTime = "endTime";
	public static final String businessId = "businessId";
	public static final String appName = "appName";
	public static final String errorType = "errorType";
	public static final String errorCount = "errorCount";
	public static final String ips = "ips";
	public static final String ports = "ports";
	public static final String analyseType = "analyseType";
	
	/**
	 * Each path is the bare name prefixed with msgNode and a dot, e.g. db_businessId is
	 * "msgNode.businessId", so renaming a bare constant also changes its path.
	 */
	public static final String db_analyseType = msgNode + "." + analyseType;
	public static final String db_businessId = msgNode + "." + businessId;
	public static final String db_msgId = msgNode + ".msgId";
	public static final String db_modelType = msgNode + ".modelType";
	public static final String db_ports = msgNode + "." + ports;
	public static final String db_totalCount = msgNode + ".totalCount";
	public static final String db_ips = msgNode + "." + ips;
	public static final String db_beginTime = msgNode + "." + beginTime;
	public static final String db_endTime = msgNode + "." + endTime;
	public static final String db_errorCount = msgNode + "." + errorCount;
	public static final String db_modelId = msgNode + ".modelId";
	public static final String db_appName = msgNode + "." + appName;
	public static final String db_errorType = msgNode + "." + errorType;
	public static final String db_ctx = msgNode + ".ctx";
	public static final String db_uriList = msgNode + ".uriList";
	/**
	 * This path nests one level deeper and resolves to "msgNode.uriList.uri".
	 */
	public static final String db_uri = db_uriList + ".uri";
}
