package com.tuya.smart.control.bean;

/**
 * Linkage of a multi-switch device: its own dp ids and the linked device's dp ids (comma
 * separated), and the saved mapping from linked dp id to own dp id as a JSON object string.
 */
public class LinkInfoBean {
    private String dpIds;
    private String subDpIds;
    private String dpIdMap;

    public String getDpIdMap() { return dpIdMap; }
    public void setDpIdMap(String dpIdMap) { this.dpIdMap = dpIdMap; }
    public String getDpIds() { return dpIds; }
    public void setDpIds(String dpIds) { this.dpIds = dpIds; }
    public String getSubDpIds() { return subDpIds; }
    public void setSubDpIds(String subDpIds) { this.subDpIds = subDpIds; }
}
