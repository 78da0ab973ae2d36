package com.tuya.smart.message.base.view;

import java.util.ArrayList;

/** INodisturbDeviceView: written from its callers in this repo; holds only the members they use (first pass). */
public interface INodisturbDeviceView {
    void refreshDeviceList(ArrayList arg0);
}
