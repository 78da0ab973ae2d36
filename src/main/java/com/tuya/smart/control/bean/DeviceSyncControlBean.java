package com.tuya.smart.control.bean;

/** DeviceSyncControlBean: written from its callers in this repo; holds only the members they use (first pass). */
public class DeviceSyncControlBean {

    /** A device of a synchronised-control list: its own name, its device name and icon. */
    public static class DeviceInfo {
        private String name;
        private String devName;
        private String iconUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
