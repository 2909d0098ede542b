/*
 * Elasticsearch storage descriptors, each built from an index-name prefix, a name and a yyyy.MM
 * month pattern.
 */
package com.yy.aomi.analysis.common.constant;

import com.yy.aomi.elastic.ElkDBVO;

public class AnalysisEsTables {

    final public static String INDEX_NAME = "reportanalysis-";

    final public static ElkDBVO ERROR_CHAIN = new ElkDBVO(
            INDEX_NAME, "errorChain", "yyyy.MM");
    /**
     * Uses its own prefix rather than INDEX_NAME.
     */
    final public static ElkDBVO ANALYSIS = new ElkDBVO(
            "aomianalysis-", "logs", "yyyy.MM");

}
