package com.tuya.smart.control.bean;

import java.util.List;

/** MenuSwitchBean: written from its callers in this repo; holds only the members they use (first pass). */
public class MenuSwitchBean {
    private List<Integer> dpId;
    private int id;
    private String name;
    private String title;
    public int getId() { return id; }
    public void setDpId(List<Integer> arg0) { this.dpId = arg0; }
    public void setId(int arg0) { this.id = arg0; }
    public void setName(String arg0) { this.name = arg0; }
    public void setTitle(String arg0) { this.title = arg0; }
}
