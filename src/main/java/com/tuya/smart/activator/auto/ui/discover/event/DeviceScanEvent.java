package com.tuya.smart.activator.auto.ui.discover.event;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

/** Subscriber of the event bus posts of scanned devices (the bean itself is the event). */
public interface DeviceScanEvent {
    void onEvent(DeviceScanConfigBean scanConfigBean);
}
