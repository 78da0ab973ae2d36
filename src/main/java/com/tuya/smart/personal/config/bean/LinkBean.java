package com.tuya.smart.personal.config.bean;

/** A personal center link from the remote configuration: URL and whether it is shown. */
public class LinkBean {
    private String link;
    private boolean show;

    public void setLink(String link) {
        this.link = link;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getLink() {
        return link;
    }

    public boolean isShow() {
        return show;
    }
}
