/*
 * Name of the Elasticsearch timestamp field, exposed under two constant names.
 */
package com.yy.aomi.analysis.common.constant;

public class ELKConstant {

    public final static String TIME_KEY = "@timestamp";
    public final static String timestamp = "@timestamp";

}
