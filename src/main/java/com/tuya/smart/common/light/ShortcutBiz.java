/*
 * Builds the intent launched by a pinned shortcut. It copies the params' intent, sets ACTION_VIEW,
 * limits it to this app's package, and adds a url extra and type 1. For device shortcut params it
 * also adds the stored shortcut ids.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.smart.commonbiz.shortcut.api.IShortcutPlugin;
import com.tuya.smart.commonbiz.shortcut.device.domain.business.ShortcutBizModel;

public class ShortcutBiz extends ShortcutBizModel {
    @NonNull
    @Override
    public Intent createShortcutIntent(@NonNull Context context, IShortcutPlugin.Params type) {
        // The copy keeps the changes below off the params' own intent.
        Intent shortcutIntent = new Intent(type.getIntent());
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        shortcutIntent.setPackage(context.getPackageName());
        shortcutIntent.putExtra("url", "syteNo://pinned_shortcut");
        shortcutIntent.putExtra("type", 1);

        // Other parameter types get no device or home id extras.
        if (type instanceof DeviceShortcutParams ) {
            DeviceShortcutParams shortcutParams = (DeviceShortcutParams) type;
            // prepareIds fills the fields when either one is still null. After that, null or empty
            // values are sent as empty strings.
            if (shortcutParams.shortcutId == null || shortcutParams.deviceName == null) {
                shortcutParams.prepareIds();
            }
            String devIds = TextUtils.isEmpty(shortcutParams.shortcutId) ? "" : shortcutParams.shortcutId;
            String homeId = TextUtils.isEmpty(shortcutParams.deviceName) ? "" : shortcutParams.deviceName;
            shortcutIntent.putExtra("shortcut_dev_id", devIds);
            shortcutIntent.putExtra("shortcut_home_id", homeId);
        }
        return shortcutIntent;
    }
}
