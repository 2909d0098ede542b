package com.yy.aomi.common.model.proto;

/**
 * Stand-in for the monitoring platform's model context (outside code): the marker type of every
 * monitor model's context.
 */
public interface ModelContext {
}
