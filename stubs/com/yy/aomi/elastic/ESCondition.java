package com.yy.aomi.elastic;

/**
 * Stand-in for the Elasticsearch client's request (outside code): documents to insert into one
 * index under one type.
 */
public class ESCondition {

    private String index;
    private String type;
    private String[] docs;

    public static ESCondition getInsertEntity(String index, String type, String[] docs) {
        ESCondition condition = new ESCondition();
        condition.index = index;
        condition.type = type;
        condition.docs = docs;
        return condition;
    }

    public String getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String[] getDocs() {
        return docs;
    }
}
