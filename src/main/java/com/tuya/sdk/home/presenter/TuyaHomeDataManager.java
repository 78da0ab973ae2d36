package com.tuya.sdk.home.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Lookups of cached data for the home module. A group comes from the device plugin's data
 * manager when that plugin is registered, else from the home relation cache.
 */
public class TuyaHomeDataManager {

    private static final TuyaHomeDataManager INSTANCE = new TuyaHomeDataManager();

    public static TuyaHomeDataManager getInstance() {
        return INSTANCE;
    }

    public GroupBean getGroupBean(long groupId) {
        ILightTuyaDevicePlugin plugin = PluginManager.service(ILightTuyaDevicePlugin.class);
        if (plugin != null) {
            ITuyaHomeDataManager data = plugin.getDataInstance();
            if (data != null) {
                GroupBean groupBean = data.getGroupBean(groupId);
                if (groupBean != null) {
                    return groupBean;
                }
            }
        }
        return TuyaHomeRelationCacheManager.getInstance().getGroupBean(groupId);
    }
}
