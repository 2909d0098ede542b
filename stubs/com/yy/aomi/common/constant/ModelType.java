package com.yy.aomi.common.constant;

/**
 * Stand-in for the monitoring platform's model types (outside code): queue and rpc models.
 */
public class ModelType {

    public static final int QUEUE = 1;

    public static final int RPC = 2;

    public static boolean isQueue(int modelType) {
        return modelType == QUEUE;
    }
}
