package com.tuya.sdk.device;

import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.device.ITuyaGroupCacheManager;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

/** Group plugin of the device layer: the group cache and, from the subclass, group handles. */
public abstract class TuyaGroupPlugin implements ITuyaGroupPlugin {

    @Override
    public ITuyaGroupCacheManager getGroupCacheInstance() {
        return TuyaGroupCache.getInstance();
    }

    public abstract ILightTuyaGroup newGroupInstance(long groupId);
}
