/*
 * Drives a screen that searches the local network for gateways. Construction starts a 90-second
 * timer and the search at once. Results whose gateway is already in the current home are dropped,
 * and each new one is stored and followed by a delayed found-devices notification and, if the view
 * is running, a delayed jump to the gateway list. When the timer fires, the presenter either
 * offers to wait again or stops the search and finishes the screen, depending on the view's
 * running state. All delayed work shares one Handler, which onDestroy clears while also stopping
 * the search.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.ui.body.R;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanGatewayPresenter extends BasePresenter {

    public IScanGateway view;
    public ITyLocalNetworkSearchManager searchManager;
    public Context context;

    public List<SearchDeviceInfoBean> devices = new ArrayList<>();

    private final Handler handler = new Handler();

    public ScanGatewayPresenter(Context context, IScanGateway view) {
        super(context);
        this.context = context;
        this.view = view;
        // startSearch and stopSearchManager both do nothing when this manager is null.
        this.searchManager = TyDeviceActivator.INSTANCE.getLocalNetworkSearchManager();
        scheduleConnectTimer();
        startSearch();
    }

    @SuppressLint("JavaChineseString")
    public final void displayNoConnectDialog() {
        // context must be an Activity, or the cast throws ClassCastException. Confirming restarts
        // the 90-second timer while the search keeps running, and cancelling finishes the screen.
        FamilyDialogUtils.showConfirmAndCancelDialog(((Activity) context),
                context.getString(R.string.ty_mesh_ble_discover_noconnect), null,
                context.getString(R.string.ty_add_device_again),
                context.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        scheduleConnectTimer();
                    }

                    @Override
                    public void onCancelClick() {
                        view.finishActivity();
                    }
                });
    }

    public final void launchGatewayList() {
        // With CLEAR_TOP, when the list is already in the task the activities above it are closed
        // instead of a second copy being stacked; this matters because each found gateway posts
        // its own launch.
        Intent intent = new Intent(context, GatewayListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityNavigator.startActivity(((Activity) context), intent, 0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending timer, launch and notification, so none of them
        // reaches the view after destruction.
        handler.removeCallbacksAndMessages(null);
        stopSearchManager();
    }

    public final void startSearch() {
        if (searchManager != null) {
            searchManager.startSearch(new IDataResponse<SearchDeviceInfoBean>() {
                @Override
                public void onResponse(SearchDeviceInfoBean result) {
                    // Results without an HgwBean are ignored. Otherwise the gateway id is compared
                    // with every device id in the home that DeviceActiveManager reports, using
                    // TextUtils.equals, which also treats two nulls as equal.
                    if (result != null && result.getHgwBean() != null) {
                        HgwBean hgwBean = result.getHgwBean();
                        long homeId = DeviceActiveManager.getInstance().getHomeId();
                        List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
                        // skip gateways that are already in the current home
                        if (null != list && !list.isEmpty()) {
                            for (DeviceBean bean : list) {
                                if (TextUtils.equals(bean.getDevId(), hgwBean.getGwId())) {
                                    return;
                                }
                            }
                        }
                        addDevice(result);
                    }
                }
            });
        }
    }

    public final void stopSearchManager() {
        if (searchManager != null) {
            searchManager.stopSearch();
        }
    }

    public final void scheduleConnectTimer() {
        // The Handler binds to the looper of the thread that built the presenter, so that thread
        // must have one. After 90 s the dialog shows if the screen is still running. Otherwise the search
        // stops and the screen finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getRunningState()) {
                    displayNoConnectDialog();
                } else {
                    stopSearchManager();
                    view.finishActivity();
                }
            }
        }, 90 * 1000L);
    }

    /**
     * Each accepted result is appended and schedules its own callbacks: the list launch after 1 s,
     * posted only if the view is running when the result arrives, and the notification after 1.5
     * s. Three results therefore post up to three launches and three notifications.
     */
    public final void addDevice(SearchDeviceInfoBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        devices.add(deviceBean);

        if (devices.size() > 0) {
            if (view.getRunningState()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        launchGatewayList();
                    }
                }, 1000L);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable reads the devices field when it runs, so results added during
                    // the 1.5 s delay are included.
                    DeviceFoundNotifier.notifyDevicesFound(devices);
                }
            }, 1500L);

        }
    }
}
