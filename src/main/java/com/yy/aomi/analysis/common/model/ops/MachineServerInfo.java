/*
 * Data holder describing one server: its buss, idc, isp, group, room id and name, city, ip,
 * serverId and two _dw fields. Only the default constructor exists, so every field starts null and
 * is set one at a time. Field and accessor names mix snake_case and camelCase. Renaming any of
 * them changes the bean property name derived from its getter and setter.
 */
package com.yy.aomi.analysis.common.model.ops;

/**
 * 服务器信息
 */
public class MachineServerInfo {

    private String buss;
    private String idc_id;
    private String isp;
    private String group_id;
    /**
     * The only non-String field, boxed so it can be null when the room is unknown.
     */
    private Integer roomId;
    private String ip;
    private String responsibleAdmin_dw;
    private String sysopResponsibleAdmin_dw;
    private String city_id;
    private String roomName;
    /**
     * Stored as a String, so ids are compared as text, not as numbers.
     */
    private String serverId;

    public String getBuss() {
        return buss;
    }

    public void setBuss(String buss) {
        this.buss = buss;
    }

    public String getIdc_id() {
        return idc_id;
    }

    public void setIdc_id(String idc_id) {
        this.idc_id = idc_id;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getResponsibleAdmin_dw() {
        return responsibleAdmin_dw;
    }

    public void setResponsibleAdmin_dw(String responsibleAdmin_dw) {
        this.responsibleAdmin_dw = responsibleAdmin_dw;
    }

    public String getSysopResponsibleAdmin_dw() {
        return sysopResponsibleAdmin_dw;
    }

    public void setSysopResponsibleAdmin_dw(String sysopResponsibleAdmin_dw) {
        this.sysopResponsibleAdmin_dw = sysopResponsibleAdmin_dw;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Wraps every value in quotes, roomId included. A null field therefore prints as 'null' and
     * cannot be told apart from the text null.
     */
    @Override
    public String toString() {
        return "MachineServerInfo{" +
                "buss='" + buss + '\'' +
                ", idc_id='" + idc_id + '\'' +
                ", isp='" + isp + '\'' +
                ", group_id='" + group_id + '\'' +
                ", roomId='" + roomId + '\'' +
                ", ip='" + ip + '\'' +
                ", responsibleAdmin_dw='" + responsibleAdmin_dw + '\'' +
                ", sysopResponsibleAdmin_dw='" + sysopResponsibleAdmin_dw + '\'' +
                ", city_id='" + city_id + '\'' +
                ", roomName='" + roomName + '\'' +
                ", serverId='" + serverId + '\'' +
                '}';
    }
}
