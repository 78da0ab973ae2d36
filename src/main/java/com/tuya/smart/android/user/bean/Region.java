/*
 * Plain serializable holder for a region list: Region carries a list of Server entries plus a
 * default-region string, and each Server carries a code, a name and a URL. No method checks or
 * copies anything, so the getters hand back exactly what the setters stored, null included.
 */
package com.tuya.smart.android.user.bean;

import java.io.Serializable;
import java.util.List;

/** The cloud regions a user can register in, each with its server. */
public class Region implements Serializable {
    /**
     * Stored as given, so the caller's list is shared and may be null or empty.
     */
    private List<Server> servers;
    /**
     * Kept apart from servers; nothing here checks that it matches any Server's regionCode.
     */
    private String defaultRegion;

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public String getDefaultRegion() {
        return defaultRegion;
    }

    public void setDefaultRegion(String defaultRegion) {
        this.defaultRegion = defaultRegion;
    }

    /** One region: its code, display name and API URL. */
    public static class Server implements Serializable {
        private String regionCode;
        private String name;
        private String url;

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
