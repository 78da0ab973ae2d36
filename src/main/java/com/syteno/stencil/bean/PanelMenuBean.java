// Entry of a panel action sheet: menu id and its title.
package com.syteno.stencil.bean;

public class PanelMenuBean {

    private int id;
    private String title;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
