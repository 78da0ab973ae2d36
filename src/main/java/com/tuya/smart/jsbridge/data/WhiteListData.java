package com.tuya.smart.jsbridge.data;

import java.util.List;

/**
 * URL rules of the web container (from the client url config): banned, excluded and included
 * URL patterns.
 */
public class WhiteListData {

    public List<String> banned;
    public List<String> exclude;
    public List<String> include;

    public List<String> getBanned() {
        return banned;
    }

    public void setBanned(List<String> banned) {
        this.banned = banned;
    }

    public List<String> getExclude() {
        return exclude;
    }

    public void setExclude(List<String> exclude) {
        this.exclude = exclude;
    }

    public List<String> getInclude() {
        return include;
    }

    public void setInclude(List<String> include) {
        this.include = include;
    }
}
