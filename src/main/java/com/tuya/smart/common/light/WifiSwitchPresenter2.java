/*
 * Presenter for a device's Wi-Fi switching screen: it reads the phone's current network name, asks
 * the device for its current network and its stored backup networks, and moves the device to a new
 * or backup network. initData fills the views, and the add dialogs pass a name and password
 * through switchWifiWithAgreement and then switchWifi, which calls the SDK with the shared
 * switchCallback and posts timeoutRunnable on the handler. A successful switch reloads the backup
 * list, and findBackupWifiHash reads that list. onDestroy must come last, since it clears context
 * and view and releases both SDK managers.
 */
package com.tuya.smart.common.light;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SHA256Util;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.netpool.R;
import com.tuya.smart.netpool.view.AddWifiDialog;
import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.netpool.view.TimeOutDialog;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiSwitchPresenter2 extends BasePresenter {

    /**
     * Set to null in onDestroy, while the other methods dereference context and view without
     * checks, so they must not run after onDestroy.
     */
    public Context context;
    public IDeviceNetListView view;
    public ITuyaWifiSwitch wifiSwitch;
    public ITuyaWifiBackup wifiBackup;
    public DeviceBean deviceBean;
    public String deviceId;
    public Dialog loadingDialog;

    /**
     * Phone network name with surrounding quotes removed, or null when it is unknown;
     * refreshPhoneWifi sets it and showAddWifiDialog uses it to prefill the name field.
     */
    public String phoneSsid = null;
    public AddWifiDialog addWifiDialog;


    /**
     * Local copy of the device's backup networks, replaced on each successful load; until the
     * first load it is empty, so findBackupWifiHash matches nothing and every switch goes to a new
     * network.
     */
    public List<BackupWifiBean> backupWifiList = new ArrayList<BackupWifiBean>();

    public Handler handler = new Handler();
    /**
     * 120 * 1000 = 120000 ms, so a switch that gets no result within two minutes triggers
     * timeoutRunnable.
     */
    public int timeoutMillis = 120 * 1000;
    public Runnable timeoutRunnable;

    /**
     * Shared by all three switch paths, so every switch ends in the same success and error
     * handling.
     */
    public ITuyaDataCallback<SwitchWifiResultBean> switchCallback;
    public ITuyaDataCallback<CurrentWifiInfoBean> currentWifiCallback;
    public ITuyaDataCallback<BackupWifiListInfo> backupListCallback;

    public WifiSwitchPresenter2(final Context context, IDeviceNetListView view, Intent intent) {
        super(context);
        this.context = context;
        this.deviceId = intent.getStringExtra("devId");
        this.view = view;
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        wifiSwitch = TuyaHomeSdk.getWifiSwitchManager(deviceId);
        wifiBackup = TuyaHomeSdk.getWifiBackupManager(deviceId);

        // Runs only when no switch result has cancelled it in time: it closes the loading dialog
        // and offers a timeout dialog that either opens home or opens the offline reconnect page
        // for this device.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                TimeOutDialog timeoutDialog = new TimeOutDialog(context);
                timeoutDialog.setListener(new TimeOutDialog.TimeOutDialogListener() {
                    @Override
                    public void onBackHome() {
                        // back to home
                        UrlRouter.open(WifiSwitchPresenter2.this.context,
                                "syteNo://home");

                    }

                    @Override
                    public void onReconnect() {
                        // open the offline reconnect page
                        RouteBuilder builder = UrlRouter.makeBuilder(context, "device_offline_reconnect");
                        builder.addParam("device_id", deviceId);
                        UrlRouter.execute(builder);
                    }
                });
                timeoutDialog.show();

            }
        };

        switchCallback = new ITuyaDataCallback<SwitchWifiResultBean>() {
            @Override
            public void onSuccess(SwitchWifiResultBean resultBean) {
                // Cancelling the timeout first keeps the timeout dialog from appearing after a
                // result has already arrived.
                handler.removeCallbacks(timeoutRunnable);
                // Both lists are fetched again so the views and the hash list match the device's
                // new network.
                requestCurrentWifiInfo();
                loadBackupWifiList();

                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                ToastUtil5.showSuccessToast(context, context.getString(R.string.ty_net_pool_swich_net_success_toast));


                if (addWifiDialog != null && addWifiDialog.isShowing()) {
                    addWifiDialog.dismiss();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The timeout is also cancelled on failure, and the add dialog's loading state is
                // cleared before it closes.
                handler.removeCallbacks(timeoutRunnable);

                if (addWifiDialog != null && addWifiDialog.isShowing()) {
                    addWifiDialog.setLoading(false);
                    addWifiDialog.dismiss();
                }

                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                // Only error code "2" shows an explanatory tip; any other error just closes the
                // dialogs without a message.
                if (TextUtils.equals("2", errorCode)) {
                    FamilyDialogUtils.showTip(context, context.getString(R.string.ty_net_pool_switch_failed), context.getString(R.string.ty_net_pool_switch_failed_tip));
                }


            }
        };

        currentWifiCallback = new ITuyaDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean bean) {
                String message = "getCurrentWifiInfo onSuccess: " + bean;
                // A null result is shown like an error, with no name and signal 0.
                if (bean != null) {
                    WifiSwitchPresenter2.this.view.setDeviceWifiView(bean.ssid, bean.signal);
                } else {
                    WifiSwitchPresenter2.this.view.setDeviceWifiView(null, 0);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String message = "getCurrentWifiInfo onError: " + errorMessage;
                WifiSwitchPresenter2.this.view.setDeviceWifiView(null, 0);
            }
        };

        backupListCallback = new ITuyaDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo listInfo) {
                String message = "getBackupWifiList onSuccess: " + listInfo;
                // Clearing before adding replaces the list instead of appending to it; on error
                // the earlier list stays as it was.
                backupWifiList.clear();
                backupWifiList.addAll(listInfo.backupList);
                WifiSwitchPresenter2.this.view.setBackupWifiView(listInfo.backupList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                String message = "getBackupWifiList onError: " + errorCode;

            }
        };
    }

    /**
     * Asynchronous; currentWifiCallback receives the result.
     */
    public final void requestCurrentWifiInfo() {
        wifiBackup.getCurrentWifiInfo(currentWifiCallback);
    }

    public final void loadBackupWifiList() {
        wifiBackup.getBackupWifiList(backupListCallback);
    }


    /**
     * The dialog is prefilled with the phone's network name, and its submit goes through the
     * agreement check.
     */
    public void showAddWifiDialog() {
        addWifiDialog = new AddWifiDialog(context, context.getString(R.string.ty_net_pool_connect));
        addWifiDialog.setSSID(phoneSsid);
        addWifiDialog.setClickAddWifiDialogListener(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void onAddWifi(String ssid, String password) {
                switchWifiWithAgreement(ssid, password);
            }
        });
        addWifiDialog.show();
    }

    public void checkDeviceOnline() {
        // Reads the device bean again instead of using the field. It counts as offline only when
        // both LAN and MQTT report offline, and nothing is shown when the bean is null.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null && !deviceBean.getCommunicationOnline(CommunicationEnum.LAN)
                && !deviceBean.getCommunicationOnline(CommunicationEnum.MQTT)) {
            view.showOfflineDialog();
        }
    }

    /**
     * The phone name is read synchronously, then the two device requests run and each callback
     * updates its own view.
     */
    public void initData() {
        refreshPhoneWifi();
        requestCurrentWifiInfo();
        loadBackupWifiList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        handler.removeCallbacks(timeoutRunnable);
        context = null;
        view = null;
        wifiBackup.onDestroy();
        wifiSwitch.onDestroy();
    }


    public final void refreshPhoneWifi() {
        phoneSsid = fetchPhoneSsid();
        view.setPhoneWifiView(phoneSsid);
    }

    public final String fetchPhoneSsid() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        // Android reports names in quotes, so "\"Home\"" becomes Home; a bare "\"\"" turns into an
        // empty string and is caught by the next check.
        String ssid = info.getSSID();
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        // Android reports <unknown ssid> when the name is not available. That value and "0x" are
        // rejected case-insensitively and give null.
        if (!ssid.toLowerCase().equals("<unknown ssid>") && !ssid.toLowerCase().equals("0x")) {
            return ssid;
        }

        return null;
    }

    /**
     * Same as showAddWifiDialog except that the name field starts empty for manual entry.
     */
    public void showManualAddWifiDialog() {
        addWifiDialog = new AddWifiDialog(context, context.getString(R.string.ty_net_pool_connect));
        addWifiDialog.setSSID(null);
        addWifiDialog.setClickAddWifiDialogListener(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void onAddWifi(String ssid, String password) {
                switchWifiWithAgreement(ssid, password);
            }
        });
        addWifiDialog.show();
    }

    // Returns the hash when the network is already one of the device's backup networks
    public final String findBackupWifiHash(String ssid, String password) {
        // Without the device bean there is no local key, so null is returned and the caller treats
        // the network as new.
        if (deviceBean == null) {
            return null;
        }
        // The hash is the Base64 SHA-256 of local key + ssid + password joined as one string. A
        // known name with a different password yields a different hash, so it counts as a new
        // network.
        String hash = SHA256Util.getBase64Hash(deviceBean.getLocalKey() + ssid + password);
        for (BackupWifiBean backupWifiBean : backupWifiList) {
            if (TextUtils.equals(backupWifiBean.hash, hash)) {
                return hash;
            }
        }
        return null;
    }

    public final void switchWifi(String ssid, String password) {
        // A matching hash selects switchToBackupWifi, and no match selects switchToNewWifi with
        // the plain password.
        String hash = findBackupWifiHash(ssid, password);
        if (hash == null) {
            wifiSwitch.switchToNewWifi(ssid, password, switchCallback);
        } else {
            wifiSwitch.switchToBackupWifi(hash, switchCallback);
        }

        if (addWifiDialog != null) {
            addWifiDialog.setLoading(true);
        }

        // Each call posts another timeout; removeCallbacks in the switch callbacks clears every
        // pending post of this runnable at once.
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    public final void switchWifiWithAgreement(final String ssid, final String password) {
        // When the device is connected over MQTT, the user must accept the upload prompt before
        // anything is switched; cancelling only shows a failure toast. Without MQTT the switch
        // starts at once.
        if (TuyaHomeSdk.newDeviceInstance(deviceId).isMqttConnect()) {
            FamilyDialogUtils.showConfirmCancel(context, "", context.getString(R.string.ty_net_pool_upload_tip),
                    context.getString(R.string.ty_net_pool_agree), context.getString(R.string.ty_net_pool_no_agree),
                    false, new BooleanConfirmAndCancelListener() {

                        @Override
                        public boolean onCancel(Object o) {
                            ToastUtil5.showErrorToast(context, context.getString(R.string.ty_net_pool_swich_net_fail_toast));
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            switchWifi(ssid, password);
                            return true;
                        }
                    });
        } else {
            switchWifi(ssid, password);
        }
    }

    public void switchWifiToBackup(BackupWifiBean wifi) {
        // A switch from the backup list uses the stored hash directly. The loading dialog built
        // here is what the callbacks and the timeout dismiss, and the add dialog's loading state
        // is not touched.
        loadingDialog = ProgressUtils.createLoadingDialog(context);
        wifiSwitch.switchToBackupWifi(wifi.hash, switchCallback);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }
}
