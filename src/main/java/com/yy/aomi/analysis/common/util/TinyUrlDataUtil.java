/*
 * Holds the tiny-url index name, log type and field keys, and reads the uri field from a JSON
 * record, giving null for a null record.
 */
package com.yy.aomi.analysis.common.util;

import com.alibaba.fastjson.JSONObject;

public class TinyUrlDataUtil {
	public static String index = "tiny-url";
	public static String type = "logs";
	
	public static final String tinyId = "tinyId";
	public static final String uri = "uri";
	public static final String timestamp = "@timestamp";
	
	public static String getUri(JSONObject jo) {
		if (jo != null) {
			return jo.getString(uri);
		}
		return null;
	}
}
