// The bind-success service (TyBindSuccessService): keeps the devices a pairing bound or refused and the listener of
// the page's outcome, and opens the bind-success page.
package com.tuya.smart.activator.bind.success.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.activator.bind.success.api.TyBindSuccessService;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TyBindSuccessServiceImpl extends TyBindSuccessService {
    /**
     * Both lists start empty, so the page has something to read even if setBindResult is never
     * called.
     */
    private List<DeviceBean> devices = new ArrayList<>();
    private List<TyDeviceActiveLimitBean> errors = new ArrayList<>();
    private IResultListener listener;
    private boolean queue;

    @Override
    public void setQueue(boolean queue) {
        this.queue = queue;
    }

    @Override
    public void setBindResult(List<DeviceBean> devices, List<TyDeviceActiveLimitBean> errors) {
        // The caller's lists are kept by reference, so later changes to them show up on the page.
        this.devices = devices;
        this.errors = errors;
    }

    @Override
    public void startBindSuccess(Context context) {
        // The page receives nothing through the intent. It reads the devices, errors and listener
        // from this service, so setBindResult and setResultListener must come before this call.
        Intent intent = new Intent(context, BindSuccessActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void startBindSuccess(Activity activity, int gwId, boolean category, boolean isSubDeviceBind) {
        // Opens the same page as the one-argument form.
        startBindSuccess(activity);
    }

    @Override
    public void setResultListener(IResultListener listener) {
        this.listener = listener;
    }

    public List<DeviceBean> getDevices() {
        return devices;
    }

    public List<TyDeviceActiveLimitBean> getErrors() {
        return errors;
    }

    /**
     * BindSuccessActivity reads this when it finishes, to report the outcome.
     */
    public IResultListener getResultListener() {
        return listener;
    }
}
