package com.yy.aomi.elastic;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Stand-in for the Elasticsearch client's table description (outside code): an index prefix, a
 * document type and the date pattern of time-based index names.
 */
public class ElkDBVO {

    private final String prefix;
    private final String type;
    private final String datePattern;

    public ElkDBVO(String prefix, String type, String datePattern) {
        this.prefix = prefix;
        this.type = type;
        this.datePattern = datePattern;
    }

    public String getTimeIndex(Date date) {
        return prefix + DateFormatUtils.format(date, datePattern);
    }

    public String getType() {
        return type;
    }
}
