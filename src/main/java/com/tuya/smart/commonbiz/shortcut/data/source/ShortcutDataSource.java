package com.tuya.smart.commonbiz.shortcut.data.source;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.commonbiz.shortcut.device.domain.model.GroupBean;

/**
 * Where the shortcut feature gets the family of a device.
 */
public interface ShortcutDataSource {
    void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener);
}
