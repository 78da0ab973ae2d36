/*
 * Holds the state of a device pairing flow and drives the bind view from it. The constructor reads
 * the Wi-Fi SSID, password and token from the fragment's arguments. Each found device id is
 * appended to foundDevices, and the success tip and success view appear only for the first device.
 * Subclasses supply exitFlow, which runs when the user confirms the exit dialog, just before the
 * activity finishes.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDeviceConfigPresenter extends BasePresenter {
    public boolean configured;
    public final Activity activity;
    public String ssid;
    public String password;
    public String token;
    public boolean progressAllowed = true;
    public List<String> foundDevices;
    public final IBindDeviceView view;

    public BaseDeviceConfigPresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        this.view = view;
        this.activity = activity;
        foundDevices = new ArrayList<>();
        // Runs from the constructor, so ssid, password and token stay null when the fragment has
        // no arguments bundle.
        readArguments(fragment);
    }

    public final void readArguments(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            ssid = bundle.getString("INTENT_CONFIG_DEV_SSID");
            password = bundle.getString("INTENT_CONFIG_DEV_PASSWORD");
            token = bundle.getString("INTENT_CONFIG_DEV_TOKEN");
        }
    }

    public void showProgress() {
        progressAllowed = false;
        view.showProgressAnimation();
    }

    public abstract void exitFlow();

    public void showFindTip(String devId) {
        // The empty check only works while this runs before the add in onDeviceFound; once an id
        // is recorded, no further find tips appear.
        if (foundDevices.isEmpty()) {
            view.showDeviceFindTip(devId);
        }
    }

    public void onDeviceFound(String result) {
        // Both calls test foundDevices.isEmpty() before the add below, so the first device gets
        // the bind tip, the find tip and the success view, and later devices get none of them.
        saveWifiPassword(result);
        showFindTip(result);
        if (foundDevices.isEmpty()) {
            view.showSuccessView();
        }
        foundDevices.add(result);
        WifiConfigSaver.saveWifiConfig(activity, ssid, password);
    }

    public void saveWifiPassword(String result) {
        if (!TextUtils.isEmpty(ssid)) {
            // The key is the prefix plus the SSID, so each network keeps its own password; nothing
            // is stored when the SSID is null or empty.
            MmkvStorage.putString2("TY_WIFI_PASSWD" + ssid, password);
        }
        if (foundDevices.isEmpty()) {
            view.showBindDeviceSuccessTip();
        }
    }

    public void showExitDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.ty_simple_confirm_title), activity.getString(R.string.ty_add_stop), activity.getString(R.string.ty_confirm), activity.getString(R.string.cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // exitFlow runs before finish so the subclass can stop its work while the activity
                // is still alive.
                exitFlow();
                activity.finish();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }
}
