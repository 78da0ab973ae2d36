package com.tuya.smart.activator.device.list.data;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

/** Gives the reset video of a category, for the device list's reset help. */
public interface DevListResetDataProvider {
    String getVideoUrl(CategoryLevelThirdBean model);
}
