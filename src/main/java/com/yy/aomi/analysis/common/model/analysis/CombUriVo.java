/*
 * Mutable holder for a request uri and the downstream call it leads to: the next uri, its ip, port
 * and host, plus two combined strings. It has no logic of its own. Values arrive through the
 * one-argument constructor or the setters, and any field left unset stays null.
 */
package com.yy.aomi.analysis.common.model.analysis;

public class CombUriVo {
    private String uri;//请求的uri地址
    private String nextUri;//请求的上下游地址
    private String nextIp;//请求地址的ip
    /**
     * Boxed Integer, so a port that was never set reads as null rather than 0.
     */
    private Integer nextPort;//请求的端口号

    private String nextHost;//需要访问的host

    private String connUri;//uri与下游的组合

    private String connNextUri;//连接的uri

    public CombUriVo(){

    }

    /**
     * Sets only uri; every downstream field stays null until its setter runs.
     */
    public CombUriVo(String uri){
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getNextUri() {
        return nextUri;
    }

    public void setNextUri(String nextUri) {
        this.nextUri = nextUri;
    }

    public String getConnUri() {
        return connUri;
    }

    public void setConnUri(String connUri) {
        this.connUri = connUri;
    }

    public String getConnNextUri() {
        return connNextUri;
    }

    public void setConnNextUri(String connNextUri) {
        this.connNextUri = connNextUri;
    }

    public String getNextIp() {
        return nextIp;
    }

    public void setNextIp(String nextIp) {
        this.nextIp = nextIp;
    }

    public Integer getNextPort() {
        return nextPort;
    }

    public void setNextPort(Integer nextPort) {
        this.nextPort = nextPort;
    }

    public String getNextHost() {
        return nextHost;
    }

    public void setNextHost(String nextHost) {
        this.nextHost = nextHost;
    }

    @Override
    public String toString() {
        return "CombUriVo{" +
                "uri='" + uri + '\'' +
                ", nextUri='" + nextUri + '\'' +
                ", nextIp='" + nextIp + '\'' +
                ", nextPort=" + nextPort +
                ", connUri='" + connUri + '\'' +
                ", connNextUri='" + connNextUri + '\'' +
                '}';
    }
}
