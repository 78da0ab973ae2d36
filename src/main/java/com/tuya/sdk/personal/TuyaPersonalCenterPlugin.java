// The SDK's personal-centre plugin, found through PluginManager: it hands out the message centre, the push part and
// device sharing.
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
    private final ITuyaHomeDeviceShare share = new TuyaHomeDeviceShare();

    @Override
    public ITuyaMessage getMessageInstance() {
        return message;
    }

    /** No feedback part in this build: callers treat null as absent. */
    @Override
    public ITuyaFeedback getTuyaFeekback() {
        return null;
    }

    @Override
    public ITuyaHomeDeviceShare getShareInstance() {
        return share;
    }

    @Override
    public ITuyaPush getPushInstance() {
        return push;
    }
}
