// Marker configuration that the main process hands to TuyaSmartNetWork.setHomeSdkConfig at start;
// the network layer only stores it (no member is read).
package com.tuya.smart.common.light;

public class HomeSdkConfigImpl {
}
