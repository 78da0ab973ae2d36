// The SDK's personal-centre plugin, found through PluginManager: it hands out the message centre and the push part.
package com.tuya.sdk.personal;

import com.tuya.sdk.personal.presenter.TuyaMessage;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.api.ITuyaPush;

public class TuyaPersonalCenterPlugin implements ITuyaPersonalCenterPlugin {
    private final ITuyaMessage message = new TuyaMessage();
    private final ITuyaPush push = new TuyaPush();

    @Override
    public ITuyaMessage getMessageInstance() {
        return message;
    }

    /** No feedback part in this build: callers treat null as absent. */
    @Override
    public ITuyaFeedback getTuyaFeekback() {
        return null;
    }

    /** No device-share part in this build: callers treat null as absent. */
    @Override
    public ITuyaHomeDeviceShare getShareInstance() {
        return null;
    }

    @Override
    public ITuyaPush getPushInstance() {
        return push;
    }
}
