/*
 * Pins how ErrorDefinition turns error codes into display names and how it classifies codes as
 * errors and as queue blocks.
 */
package com.yy.aomi.analysis.common.constant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ErrorDefinitionTest {

    @Test
    void namesDetailedCodesAndCallOthersUnknown() {
        assertEquals("队列堵", ErrorDefinition.getErrorName(ErrorDefinition.Queue.BLOCK));
        assertEquals("RPC超时", ErrorDefinition.getErrorName(ErrorDefinition.RPC.READ_TIMEOUT));
        assertEquals("线程处理超时", ErrorDefinition.getErrorName(ErrorDefinition.ThreadHandle.CALL_TIMEOUT));
        assertEquals("队列堵", ErrorDefinition.getErrorName(ErrorDefinition.RPC_ERROR));
        // A defined code with no name of its own, and null, both fall back to the unknown-error
        // text rather than throwing.
        assertEquals("未知错误", ErrorDefinition.getErrorName(ErrorDefinition.Queue.OVERFLOW));
        assertEquals("未知错误", ErrorDefinition.getErrorName(null));
    }

    @Test
    void everyCodeButZeroIsAnErrorAndOnlyBlockBlocks() {
        assertFalse(ErrorDefinition.isError(ErrorDefinition.UN_ERROR));
        // A negative code still counts as an error; UN_ERROR is the one value the test expects
        // isError to reject.
        assertTrue(ErrorDefinition.isError(-1));
        assertTrue(ErrorDefinition.Queue.isBlock(ErrorDefinition.Queue.BLOCK));
        // A queue timeout is an error but not a block, so isBlock matches only BLOCK of the two
        // queue codes tried.
        assertFalse(ErrorDefinition.Queue.isBlock(ErrorDefinition.Queue.HANDLE_TIMEOUT));
    }
}
