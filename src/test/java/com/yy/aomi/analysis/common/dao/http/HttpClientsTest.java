/*
 * Calls the two Feign clients against the stub servers started in SpringContextTest and checks
 * that their JSON answers map onto the ops model classes. Every expected value comes from the
 * stubs' canned data, so a change to the stubs has to be mirrored here.
 */
package com.yy.aomi.analysis.common.dao.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.yy.aomi.analysis.common.SpringContextTest;
import com.yy.aomi.analysis.common.model.ops.IdcNetworkLossVo;
import com.yy.aomi.analysis.common.model.ops.IdcNetworkQueryResult;
import com.yy.aomi.analysis.common.model.ops.MachineQueryModel;
import com.yy.aomi.analysis.common.model.ops.MachineServerInfo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class HttpClientsTest extends SpringContextTest {

    @Autowired
    MachineClient machineClient;

    @Autowired
    NetworkClient networkClient;

    @Test
    void machineClientGetsTheServersOfAnIp() {
        MachineQueryModel model = machineClient.getServerInfos("127.0.0.12");
        assertEquals(1, model.getData().size());
        MachineServerInfo server = model.getData().get(0);
        assertEquals("127.0.0.12", server.getIp());
        // The IDC id arrives as a string while the room id arrives as a number, so both field
        // types are pinned.
        assertEquals("15", server.getIdc_id());
        assertEquals(302, server.getRoomId());
        assertEquals("room-b", server.getRoomName());

        // An unknown IP yields an empty data list, not null, so callers can iterate without a null
        // check.
        assertTrue(machineClient.getServerInfos("127.0.0.99").getData().isEmpty());
    }

    @Test
    void networkClientGetsTheSamplesOfAnIdcPairInTheTimeRange() {
        // This client returns the raw body as a String, so the test parses it with fastjson
        // itself; the times are plain formatted strings passed straight through.
        String answer = networkClient.idc2idcDetail("12", "15", "2026-12-01 10:05:00", "2026-12-01 10:30:00");
        IdcNetworkQueryResult result = JSON.parseObject(answer, IdcNetworkQueryResult.class);
        assertTrue(result.isSuccess());
        assertEquals(1, result.getData().size());
        IdcNetworkLossVo row = result.getData().get(0);
        assertEquals("idc-a", row.getSourceIdcName());
        assertEquals("icmp", row.getProtocol());
        // One row for the IDC pair holds two samples: the first carries the delay, the second the
        // loss rate.
        assertEquals(2, row.getIqData().size());
        assertEquals(42, row.getIqData().get(0).getDelay());
        assertEquals(0.5, row.getIqData().get(1).getLoss());
    }
}
