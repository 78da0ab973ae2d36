/*
 * Extends the device plugin contract with a factory for lighting groups by numeric id, and
 * redeclares getDataInstance to return the home data manager.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

public interface ILightTuyaDevicePlugin extends ITuyaDevicePlugin {


    /**
     * 新增设备群组的使用
     *
     * @param groupId
     * @return
     */
    ILightTuyaGroup newGroupInstance(long groupId);


    @Override
    ITuyaHomeDataManager getDataInstance();
}
