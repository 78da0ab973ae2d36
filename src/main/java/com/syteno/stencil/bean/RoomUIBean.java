// A room as shown in room tabs: id and name.
package com.syteno.stencil.bean;

public class RoomUIBean {

    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
