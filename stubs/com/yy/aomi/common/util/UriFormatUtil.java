package com.yy.aomi.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the monitoring platform's uri formatter (outside code). A protocol uri is a number
 * max&lt;&lt;8|min; each numeric segment of a "+"-chain is written as max|min, after the number itself
 * when full. Other segments stay as they are.
 */
public class UriFormatUtil {

    public static String formatYypUri(String uri) {
        return formatYypUri(uri, true);
    }

    public static String formatYypUri(String uri, boolean full) {
        if (uri == null) {
            return null;
        }
        String[] segments = uri.split("\\+", -1);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                result.append('+');
            }
            String segment = segments[i];
            if (StringUtils.isNumeric(segment)) {
                long value = Long.parseLong(segment);
                String protocol = (value >> 8) + "|" + (value & 0xFF);
                result.append(full ? segment + "(" + protocol + ")" : protocol);
            } else {
                result.append(segment);
            }
        }
        return result.toString();
    }
}
