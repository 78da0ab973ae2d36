package com.tuya.smart.interior.hardware;

import com.tuya.smart.android.hardware.bean.HgwBean;

/** The gateways found on the local network. */
public interface ITuyaHardware {
    /** The LAN gateway record of a device, or null if it has not been seen on the LAN. */
    HgwBean getDevId(String devId);
}
