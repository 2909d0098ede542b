/*
 * Integer alarm severity levels, rising from info to error.
 */
package com.yy.aomi.analysis.common.constant;

public class AlarmLevel {


    public static int INFO = 1;

    public static int WARN = 2;

    public static int ERROR = 3;

}
