package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;

/** The personal centre part of the SDK (messages, feedback, sharing, push), found through PluginManager. */
public interface ITuyaPersonalCenterPlugin {
    ITuyaMessage getMessageInstance();
    ITuyaFeedback getTuyaFeekback();
    ITuyaHomeDeviceShare getShareInstance();
    ITuyaPush getPushInstance();
}
