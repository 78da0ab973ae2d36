package com.tuya.smart.activator.auto.ui.discover.fragment;

/** The found-devices list of the discovery popup; holds the row item its presenter builds. */
public class DiscoverDeviceFragment {

    /** One found device as the list shows it. */
    public static class DeviceItem {
        public String name;
        public String iconUrl;
    }
}
