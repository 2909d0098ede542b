/*
 * Default hosts for the HTTP clients when no URL property is set.
 */
package com.yy.aomi.analysis.common.dao.http;

public interface HOST {

    String CMDB = "cmdb.ops.example:8088";

    /**
     * 底层网络服务
     */
    String NETWORK = "net.ops.example";

}
