/*
 * Feign client that fetches server information for one IP from the CMDB service. Its base URL is
 * aomi.cmdb.url, falling back to HOST.CMDB.
 */
package com.yy.aomi.analysis.common.dao.http;

import com.yy.aomi.analysis.common.model.ops.MachineQueryModel;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@FeignClient(name = "machineInfo", url = "${aomi.cmdb.url:" + HOST.CMDB + "}")
public interface MachineClient {

    @GetMapping(URI.CMDB_GET_SERVERINFOS)
    MachineQueryModel getServerInfos(@PathVariable("ip") String ip);

}
