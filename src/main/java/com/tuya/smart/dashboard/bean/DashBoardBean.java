// One card of the home dashboard list (server "dashboard.list"), identified by its id; the sort
// request sends these ids in the new order.
package com.tuya.smart.dashboard.bean;

public class DashBoardBean {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
