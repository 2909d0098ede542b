package com.yy.aomi.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Stand-in for the network quality service (an outside HTTP service that can't be reached here).
 * It answers /intf/network_quality/idc2idc_detail.jsp?sourceIdcId=&targetIdcId=&start=&end= with
 * the rows of network-quality.json beside it for that idc pair, each keeping the samples whose
 * time lies between start and end ("yyyy-MM-dd HH:mm:ss", both included), as
 * {"success":true,"data":[...]}; rows without such samples are left out.
 * By hand: java -cp target/classes:... com.yy.aomi.stubserver.NetworkStubServer [port]
 */
public class NetworkStubServer {

    public static final String PATH = "/intf/network_quality/idc2idc_detail.jsp";

    public static HttpServer start(int port) throws IOException {
        String data = StubHttpServer.readData(NetworkStubServer.class, "network-quality.json");
        return StubHttpServer.start(port, PATH, query -> {
            JSONArray rows = JSONArray.parseArray(data);
            JSONArray result = new JSONArray();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("sourceIdcId").equals(query.get("sourceIdcId"))
                        && row.getString("targetIdcId").equals(query.get("targetIdcId"))) {
                    JSONArray samples = row.getJSONArray("iqData");
                    samples.removeIf(s -> {
                        String time = ((JSONObject) s).getString("time");
                        return time.compareTo(query.get("start")) < 0 || time.compareTo(query.get("end")) > 0;
                    });
                    if (!samples.isEmpty()) {
                        result.add(row);
                    }
                }
            }
            return new JSONObject().fluentPut("success", true).fluentPut("data", result).toJSONString();
        });
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Network quality stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
