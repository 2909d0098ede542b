package com.yy.aomi.common.constant;

/**
 * Stand-in for the monitoring platform's event type enum (outside code): only the alarm type.
 */
public enum EventTypeEm {
    ALARM
}
