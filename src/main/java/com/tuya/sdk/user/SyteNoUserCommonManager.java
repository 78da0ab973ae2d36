/*
 * Lazily creates one instance through the nested holder class the first time getInstance runs,
 * building a RegionModel from the SDK application with no handler; getCommonServices forwards the
 * callback to that model and onDestroy releases it.
 */
package com.tuya.sdk.user;

import com.tuya.sdk.user.model.RegionModel;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.interior.api.IClearable;
import com.tuya.smart.interior.api.IUserCommonPlugin;

public class SyteNoUserCommonManager implements IUserCommonPlugin, IClearable {
    public final RegionModel regionModel;

    public static class InnerSyteNoUserCommonManager {
        public static final SyteNoUserCommonManager mInstance = new SyteNoUserCommonManager();
    }

    public static SyteNoUserCommonManager getInstance() {
        return InnerSyteNoUserCommonManager.mInstance;
    }

    private SyteNoUserCommonManager() {
        // The model is final and shared by every caller of the singleton, so onDestroy affects all
        // of them.
        regionModel = new RegionModel(TuyaSmartSdk.getApplication(), null);
    }

    @Override
    public void getCommonServices(ICommonConfigCallback callback) {
        regionModel.getCommonServices(callback);
    }

    public void onDestroy() {
        regionModel.onDestroy();
    }
}
