package com.yy.aomi.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Stand-in for the CMDB (an outside HTTP service that can't be reached here). It answers
 * /webservice/server/getServerInfos.do?ip=... with the servers of that ip from the inventory
 * cmdb-servers.json beside it, as {"data":[...]}; an unknown ip gives an empty list.
 * By hand: java -cp target/classes:... com.yy.aomi.stubserver.CmdbStubServer [port]
 */
public class CmdbStubServer {

    public static final String PATH = "/webservice/server/getServerInfos.do";

    public static HttpServer start(int port) throws IOException {
        JSONArray inventory = JSONArray.parseArray(StubHttpServer.readData(CmdbStubServer.class, "cmdb-servers.json"));
        return StubHttpServer.start(port, PATH, query -> {
            JSONArray servers = new JSONArray();
            for (int i = 0; i < inventory.size(); i++) {
                JSONObject server = inventory.getJSONObject(i);
                if (server.getString("ip").equals(query.get("ip"))) {
                    servers.add(server);
                }
            }
            return new JSONObject().fluentPut("data", servers).toJSONString();
        });
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("CMDB stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
