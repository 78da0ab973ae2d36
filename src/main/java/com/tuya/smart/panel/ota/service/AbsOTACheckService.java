package com.tuya.smart.panel.ota.service;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.common.light.BaseFragment2;

/** Firmware (OTA) check service: checks a device for an upgrade and offers it. */
public abstract class AbsOTACheckService extends BaseFragment2 {
    /** Opens the upgrade flow for a device. */
    public abstract void openUpgrade(Activity activity, String devId);

    /** Checks a device for an upgrade; extra may be null; darkTheme picks the dialog style. */
    public abstract void checkUpgrade(Context context, String devId, Object extra, boolean darkTheme);

    public abstract void checkUpgrade(Context context, String devId, boolean darkTheme);
}
