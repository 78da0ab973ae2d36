// Route handler of "pinned_shortcut": a device shortcut on the launcher opens the home screen (its
// "shortcut" alias), which routes here with the shortcut's device; its panel opens after the usual checks.
package com.tuya.smart.commonbiz.shortcut;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

public class PinnedShortcutApp extends RouteHandler {
    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        AbsPanelCallerService caller = (AbsPanelCallerService) ServiceLocator.getInstance()
                .getService(AbsPanelCallerService.class.getName());
        String devId = extraParams == null ? null : extraParams.getString("shortcut_dev_id");
        if (caller != null && context instanceof Activity && devId != null && !devId.isEmpty()) {
            caller.goPanelWithCheckAndTip((Activity) context, devId, extraParams);
        }
    }
}
