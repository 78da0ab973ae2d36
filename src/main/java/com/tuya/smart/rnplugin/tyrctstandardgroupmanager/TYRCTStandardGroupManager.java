/* React Native module "TYRCTStandardGroupManager": tells a group panel's JS that the group's data points changed
 * (keyed by code), as the event "dpCodeChange". */
package com.tuya.smart.rnplugin.tyrctstandardgroupmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TYRCTStandardGroupManager extends ReactContextBaseJavaModule {

    public TYRCTStandardGroupManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "TYRCTStandardGroupManager";
    }

    public void onDpCodeChange(WritableMap data) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("dpCodeChange", data);
    }
}
