/*
 * Looks up a device by id in the home SDK's data cache and opens its panel through the given panel
 * caller. Call load first: it returns false when the cache has no such device, and open passes on
 * the bean that load stored.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

public class DevicePanelOperation extends PanelTarget<String, DeviceBean> {

    public AbsPanelCallerService panelCaller;

    public DevicePanelOperation(String deviceId, AbsPanelCallerService panelCaller) {
        super(deviceId);
        this.panelCaller = panelCaller;
    }

    @Override
    public boolean load() {
        bean = TuyaHomeSdk.getDataInstance().getDeviceBean(id);
        return bean != null;
    }

    @Override
    public void open(Activity activity) {
        panelCaller.goPanel(activity, bean);
    }

}
