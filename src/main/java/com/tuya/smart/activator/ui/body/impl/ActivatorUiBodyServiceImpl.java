/*
 * Implements the pairing pages service by handing each call to a shared object.
 * DeviceBindNavigator opens the configuration flow, ActivityStack3 finishes the open pages, and
 * ActivatorState keeps the uuid.
 */
package com.tuya.smart.activator.ui.body.impl;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBodyService;
import com.tuya.smart.common.light.ActivatorState;
import com.tuya.smart.common.light.ActivityStack3;
import com.tuya.smart.common.light.DeviceBindNavigator;

/** The pairing pages service: opens a category's pairing screens and closes them. */
public class ActivatorUiBodyServiceImpl extends ActivatorUiBodyService {

    @Override
    public void openActivatorGuide(Context context, CategoryLevelThirdBean target, String tempUuid,
                                   boolean isUnbinding, int cardType) {
        // All five arguments pass through unchanged, and context may be any Context, not only an
        // Activity.
        DeviceBindNavigator.INSTANCE.navigateToConfig(context, target, tempUuid, isUnbinding, cardType);
    }

    @Override
    public void close() {
        ActivityStack3.Companion.getInstance().finishAll();
    }

    @Override
    public void openActivator(Activity context, String uuid) {
        // This method only records the uuid and starts no page.
        ActivatorState.INSTANCE.setUuid(uuid);
    }
}
