/*
 * Request path templates used by the Feign client interfaces.
 */
package com.yy.aomi.analysis.common.dao.http;

public interface URI {
    String NET_IDC2IDC_DETAIL = "/intf/network_quality/idc2idc_detail.jsp?sourceIdcId={sourceIdcId}&targetIdcId={targetIdcId}&start={start}&end={end}";

    String CMDB_GET_SERVERINFOS = "/webservice/server/getServerInfos.do?ip={ip}";
}
