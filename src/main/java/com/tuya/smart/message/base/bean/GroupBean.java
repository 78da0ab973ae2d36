package com.tuya.smart.message.base.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** GroupBean: the home (group) a message belongs to, as returned by the message home look-ups. */
public class GroupBean {
    private long id;
    private String name;
    private boolean sharing;

    public long getId() {
        return id;
    }

    /** The cloud names a home's id "gid". */
    @JSONField(name = "gid")
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
