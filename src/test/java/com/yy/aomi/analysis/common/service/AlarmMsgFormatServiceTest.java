/*
 * Formats single-process alarm nodes into EventMessage objects through the Spring-managed
 * AlarmMsgFormatService, reusing the app and alarm builders from AlarmServiceTest. The checks
 * cover the message text, the charge, the reduce key and the IP.
 */
package com.yy.aomi.analysis.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yy.aomi.analysis.common.SpringContextTest;
import com.yy.aomi.analysis.common.constant.ErrorDefinition;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsg;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgChain;
import com.yy.aomi.analysis.common.model.alarm.AlarmMsgProcNode;
import com.yy.aomi.analysis.common.model.alarm.QueueBlockAlarm;
import com.yy.aomi.analysis.common.model.alarm.RpcAlarm;
import com.yy.aomi.analysis.common.model.alarm.UriInvokeInfo;
import com.yy.aomi.common.model.EventMessage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AlarmMsgFormatServiceTest extends SpringContextTest {

    @Autowired
    AlarmMsgFormatService formatService;

    /**
     * Wraps a single alarm in a one-element chain, the smallest process node the formatter
     * accepts.
     */
    static AlarmMsgProcNode procNode(AlarmMsg alarm) {
        AlarmMsgChain<AlarmMsg> chain = new AlarmMsgChain<>();
        chain.add(alarm);
        return new AlarmMsgProcNode(chain);
    }

    @Test
    void rpcAlarmTextNamesTheRpcHostAndService() {
        // The business id has no row in the database, which leads to the unknown-business text and
        // the default charge asserted below.
        RpcAlarm alarm = AlarmServiceTest.alarm(new RpcAlarm("user-srv", "127.0.0.12:9000"),
                AlarmServiceTest.app("rpc-app", "no-such-business"), ErrorDefinition.RPC.READ_TIMEOUT);
        UriInvokeInfo slow = new UriInvokeInfo("3585", 10, 1, 100, 0, "127.0.0.12:9000");
        // The second URI has 5 of 10 calls failing and is the one the text shows as TOP URI, with
        // its host followed by the RPC service name.
        UriInvokeInfo failing = new UriInvokeInfo("3586+user", 10, 5, 100, 0, "127.0.0.13:9000");
        alarm.setUriList(new ArrayList<>(Arrays.asList(slow, failing)));

        EventMessage message = formatService.formatSmsMsg(procNode(alarm), AlarmService.PROCESS_ERROR_TAG, "http://x/t/1");

        String text = message.getData();
        // The caller shows as the app's single IP and port with its name, followed by the called
        // host and service.
        assertTrue(text.contains("127.0.0.11:8080(rpc-app)，调用：127.0.0.12:9000(user-srv)"), text);
        assertTrue(text.contains("TOP URI：14|2+user(127.0.0.13:9000(user-srv))"), text);
        assertTrue(text.contains("3585(14|1)"), text);
        assertTrue(text.contains("链接：http://x/t/1"), text);
        assertTrue(text.contains("【未知业务线】"), text);
        assertEquals("未知大神", message.getCharge());
        // The reduce key is aomi:, the app name, the tag and the error type, joined by dashes, so
        // repeated alarms of one kind from one app share a key.
        assertEquals("aomi:rpc-app-processError-25", message.getReduceBy());
        // The IP field takes the app's first IP.
        assertEquals("127.0.0.11", message.getIp());
    }

    @Test
    void nodeWithoutErrorGivesNoMessage() {
        QueueBlockAlarm alarm = AlarmServiceTest.alarm(new QueueBlockAlarm(), AlarmServiceTest.app("ok-app", null),
                ErrorDefinition.UN_ERROR);
        // A node whose alarm has the no-error code produces null, so callers must check for null
        // before sending.
        assertNull(formatService.formatSmsMsg(procNode(alarm), AlarmService.PROCESS_ERROR_TAG, null));
    }
}
