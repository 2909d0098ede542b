/*
 * Feign client that returns the raw response body for a network-quality query between two IDC ids
 * over a start–end range.
 */
package com.yy.aomi.analysis.common.dao.http;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

/**
 * The base URL is aomi.network.url, falling back to HOST.NETWORK.
 */
@FeignClient(name = "idc2idcNetwork", url = "${aomi.network.url:" + HOST.NETWORK + "}")
public interface NetworkClient {

    @GetMapping(URI.NET_IDC2IDC_DETAIL)
    String idc2idcDetail(
            @PathVariable("sourceIdcId") String sourceIdcId,
            @PathVariable("targetIdcId") String targetIdcId,
            @PathVariable("start") String start,
            @PathVariable("end") String end);

}
