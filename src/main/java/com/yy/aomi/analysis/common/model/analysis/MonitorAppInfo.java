package com.yy.aomi.analysis.common.model.analysis;

import java.util.List;

/**
 * The monitored process an alarm comes from.
 */
public class MonitorAppInfo {

    private String clientname;

    private String businessid;

    private List<String> ipList;

    private List<Integer> portList;

    /**
     * When the process was analysed, in milliseconds.
     */
    private long time;

    /**
     * "clientname:ip:port" from the first ip and port; an unset ip is empty and an unset port 0,
     * so the key always splits back into three parts.
     */
    public String getServiceHostId() {
        return clientname + ":" + defaultHost();
    }

    /**
     * The first ip, or "" when there is none.
     */
    public String defaultIp() {
        return ipList == null || ipList.isEmpty() ? "" : ipList.get(0);
    }

    /**
     * "ip:port" from the first ip and port.
     */
    public String defaultHost() {
        int port = portList == null || portList.isEmpty() ? 0 : portList.get(0);
        return defaultIp() + ":" + port;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public List<Integer> getPortList() {
        return portList;
    }

    public void setPortList(List<Integer> portList) {
        this.portList = portList;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "MonitorAppInfo{" + getServiceHostId() + ", businessid='" + businessid + "'}";
    }
}
