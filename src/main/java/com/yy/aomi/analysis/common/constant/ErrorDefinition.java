/*
 * Integer error codes, grouped by category in nested classes, plus top-level category codes from 0
 * to 5. A static map, filled once when the class loads, gives display names to some of the codes.
 * getErrorName returns a generic unknown-error text for any code that is not mapped. Most nested
 * classes use their own numeric band: RPC 21–34, thread handling 61–62, database 101–141 and
 * machine 151–169. Queue codes 1–3 share numbers with the category constants.
 */
package com.yy.aomi.analysis.common.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码定义
 */
public class ErrorDefinition {

    /**
     * Filled only by the static block below. Codes absent from it, such as Queue.OVERFLOW or any
     * DataBase or Machine code, resolve to the unknown-error text.
     */
    private static Map<Integer, String> errorMsgMap = new HashMap<Integer, String>();

    static {
        //队列错误
        {
            errorMsgMap.put(Queue.BLOCK, "队列堵");
            errorMsgMap.put(Queue.HANDLE_TIMEOUT, "线程处理超时");
        }
        //RPC错误
        {
            errorMsgMap.put(RPC.READ_TIMEOUT, "RPC超时");
            errorMsgMap.put(RPC.LOSS_PACKETS, "网络丢包");
            errorMsgMap.put(RPC.TRANS_SLOW, "网络传输慢");
            errorMsgMap.put(RPC.HANDLE_SLOW, "对端处理慢");
            errorMsgMap.put(RPC.CONNECT_FAIL, "RPC连接失败");
            errorMsgMap.put(RPC.OTHER_ERROR, "RPC其它错误");
        }
        //线程处理错误
        {
            // Uses the same display name as Queue.HANDLE_TIMEOUT, so the name alone does not tell
            // these two codes apart.
            errorMsgMap.put(ThreadHandle.CALL_TIMEOUT, "线程处理超时");
            errorMsgMap.put(ThreadHandle.BLOCKING_RATE_HIGH, "线程阻塞率高");
        }
    }

    /**
     * Looks the code up in the map, and a null or unmapped code falls back to the unknown-error
     * text, so the result is never null. For example, 25 gives the RPC timeout name, while 101
     * gives the fallback.
     */
    public static String getErrorName(Integer errorcode) {
        String result = errorMsgMap.get(errorcode);
        if (result == null) {
            result = "未知错误";
        }
        return result;
    }

    /**
     * Top-level category codes; isError tests against UN_ERROR.
     */
    final public static int UN_ERROR = 0;
    final public static int QUEUE_ERROR = 1;
    final public static int RPC_ERROR = 2;
    final public static int THREAD_HANDLE_ERROR = 3;
    final public static int DATABASE_ERROR = 4;
    final public static int MACHINE_ERROR = 5;

    /**
     * These values overlap the category constants, e.g. BLOCK and RPC_ERROR are both 2, so a bare
     * int does not show which set it comes from.
     */
    public static class Queue {

        final public static int OVERFLOW = 1;

        final public static int BLOCK = 2;

        final public static int HANDLE_TIMEOUT = 3;

        /**
         * True only for 2; OVERFLOW (1) and HANDLE_TIMEOUT (3) give false.
         */
        public static boolean isBlock(int error) {
            return error == BLOCK;
        }

    }

    /**
     * Contiguous from 21 to 34, but only six of these codes have display names.
     */
    public static class RPC {

        final public static int AVG_TIMEOUT = 21;

        final public static int ERROR_RATE_OVERFLOW = 22;

        final public static int ERROR_ADD_RATE_OVERFLOW = 23;

        final public static int CONNECT_TIMEOUT = 24;

        final public static int READ_TIMEOUT = 25;

        final public static int CONNECT_BROKEN = 26;

        final public static int LOSS_PACKETS = 27;

        final public static int INTERRUPT = 28;

        final public static int SINGLE_FAULT = 29;

        final public static int SINGLE_BLOCKED = 30;

        final public static int TRANS_SLOW = 31;

        final public static int HANDLE_SLOW = 32;

        final public static int CONNECT_FAIL = 33;

        /**
         * 其它RPC类型错误
         */
        final public static int OTHER_ERROR = 34;
    }

    public static class ThreadHandle {

        final public static int CALL_TIMEOUT = 61;

        final public static int BLOCKING_RATE_HIGH = 62;

    }

    /**
     * Values cluster at 101–105, then 131 and 141.
     */
    public static class DataBase {

        /**
         * Mysql 存在锁表
         */
        final public static int MYSQL_MUT_LOCK = 101;

        /**
         * MySql 主从延迟
         */
        final public static int MYSQL_SLAVE = 102;

        /**
         * MySQL写检查存活失败
         */
        final public static int MYSQL_MUT_ALIVE = 103;

        /**
         * MySQL读从检查存活失败
         */
        final public static int MYSQL_MUT_SLAVE = 104;

        final public static int MYSHARD_SYNC_D_ALIVE = 105;

        /**
         * Redis错误
         */
        final public static int REDIS_ERROR = 131;

        final public static int MONGO_CONNECTIONS_CURRENT = 141;

    }

    /**
     * The values span 151–169 but are not declared in numeric order: DISK_SPACE_FULL is 162, and
     * 166 is unused. Check new codes against the whole list to avoid collisions.
     */
    public static class Machine {

        final public static int DISK_SPACE_USE_RATE = 151;

        final public static int DISK_IO_USE_RATE = 152;

        final public static int DISK_READ_ONLY = 153;

        final public static int DISK_SPACE_FULL = 162;

        final public static int ETH_IN = 154;

        final public static int ETH_OUT = 155;

        final public static int ETH_RATE = 156;

        final public static int ETH_BONDING = 157;

        final public static int ETH_CON_SPEED = 158;

        final public static int IP_PING = 159;

        final public static int SYS_MEMORY_FREE = 160;

        final public static int CPU_TOTAL_USE_RATE = 161;

        final public static int PROC_MEMORY_USE = 163;

        final public static int PROC_CPU_USE  = 164;

        final public static int PROC_EXCEPTION  = 165;

        /**
         * 5分钟平均负载
         */
        final public static int LOAD_AVERAGE_5_MIN = 169;

        /**
         * Crontab心跳失败
         */
        final public static int CRONTAB_HEARTBEAT = 167;

        /**
         * Crontab停掉
         */
        final public static int CRONTAB_STOP = 168;

    }

    /**
     * Any nonzero value counts as an error, including codes outside every category; e.g.
     * isError(999) is true.
     */
    public static boolean isError(int errorType) {
        return errorType != UN_ERROR;
    }


}
