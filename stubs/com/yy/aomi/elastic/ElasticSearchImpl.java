package com.yy.aomi.elastic;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the Elasticsearch client (outside code; no Elasticsearch server here). It keeps each
 * inserted document in memory under its index, where callers read them back.
 */
@Component
public class ElasticSearchImpl {

    private final Map<String, List<JSONObject>> indices = new ConcurrentHashMap<>();

    public void insert(ESCondition condition) {
        List<JSONObject> docs = indices.computeIfAbsent(condition.getIndex(), k -> new CopyOnWriteArrayList<>());
        for (String doc : condition.getDocs()) {
            docs.add(JSONObject.parseObject(doc));
        }
    }

    public List<JSONObject> getDocuments(String index) {
        return indices.getOrDefault(index, new CopyOnWriteArrayList<>());
    }
}
