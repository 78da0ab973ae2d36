/*
 * Starts the in-app browser activity with extras from the caller. It also gathers phone
 * identifiers and app details into a StringFieldsHolder and sends them through DeviceReporter,
 * with the environment set to online.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.component.webview.config.EnvEnum;

public class BrowserLauncher {
    public static void openBrowser(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void reportDeviceInfo() {
        DeviceReporter.setEnvironment(EnvEnum.ONLINE);
        StringFieldsHolder stringFieldsHolder = new StringFieldsHolder();
        // Field names do not match their contents: version gets the IMEI, name the IMSI, path the
        // device ID, url the ttid, title the app id and region the version name.
        stringFieldsHolder.version = PhoneUtil.getImei(SdkGlobals.getApplication());
        String phoneName = PhoneUtil.getImsi(SdkGlobals.getApplication());
        stringFieldsHolder.name = phoneName;
        String andridOsVersionName = PhoneUtil.getDeviceID(ServiceLocator3.getApplication());
        stringFieldsHolder.path = andridOsVersionName;
        stringFieldsHolder.url = SdkGlobals.getTtid();
        stringFieldsHolder.title = TuyaSmartNetWork.mAppId;
        stringFieldsHolder.key = "";
        stringFieldsHolder.region = SdkGlobals.getVersionName();
        DeviceReporter.report(ServiceLocator3.getApplication(), "tuya", 0, stringFieldsHolder);
    }


}
