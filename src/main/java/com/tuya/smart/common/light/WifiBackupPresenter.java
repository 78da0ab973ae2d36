/*
 * Presenter for a device's standby Wi‑Fi list. It loads the current network and the saved backup
 * list from ITuyaWifiBackup, lets the user add and remove entries locally, and uploads the whole
 * list when the user leaves after a change. Entries are matched by a Base64 SHA-256 hash of the
 * device local key plus SSID plus password. An upload shows a loading dialog and posts a
 * five-second timeout that either SDK callback cancels. Success shows a toast and finishes the
 * screen; failure or timeout offers a prompt that can close it. The context is cast to Activity
 * throughout, so it must be one.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

import com.tuya.smart.android.common.utils.SHA256Util;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.CommunicationEnum;
import com.tuya.smart.netpool.R;
import com.tuya.smart.netpool.view.AddWifiDialog;
import com.tuya.smart.netpool.view.IStandbyNetView;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiBackupPresenter extends BasePresenter {
    public Context context;
    public IStandbyNetView view;
    public ITuyaWifiBackup wifiBackupManager;
    public Dialog loadingDialog;
    public List<BackupWifiBean> backupWifiList = new ArrayList<>();
    /**
     * Upper limit on backup entries. It is 3 until a fetched list supplies a numeric maxNum, and
     * showAddWifiDialog refuses to add once the list reaches it.
     */
    public int maxBackupCount = 3;
    /**
     * Set by every local add or remove; handleBack uploads only when it is true.
     */
    public boolean listChanged = false;
    public AddWifiDialog addWifiDialog;
    public String devId;
    /**
     * Null until getCurrentWifiInfo succeeds. While it is null, adding is blocked and removal
     * positions are not shifted.
     */
    public BackupWifiBean currentWifi;
    public DeviceBean deviceBean;
    /**
     * Built without a Looper argument, so the presenter must be created on a Looper thread; the
     * timeout task runs there.
     */
    public Handler handler = new Handler();


    public WifiBackupPresenter(final Context context, IStandbyNetView standbyNetView, Intent intent) {
        super(context);
        this.context = context;
        this.view = standbyNetView;
        devId = intent.getStringExtra("devId");
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        wifiBackupManager = TuyaHomeSdk.getWifiBackupManager(devId);
        // Upload callback. Removing the timeout first stops a failure prompt from appearing after
        // the result has arrived.
        setListCallback = new ITuyaDataCallback<BackupWifiResultBean>() {
            @Override
            public void onSuccess(BackupWifiResultBean result) {
                handler.removeCallbacks(timeoutTask);
                String log = "setBackupWifiList onSuccess: " + result;
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToast(context, context.getString(R.string.ty_net_pool_upload_standby_success_tip));
                ((Activity) context).finish();
            }

            @Override
            public void onError(String errorCode, final String errorMessage) {
                handler.removeCallbacks(timeoutTask);
                String log = "setBackupWifiList onError: " + errorCode;

                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Both dialogs are closed so the failure prompt stands alone; confirming closes
                // the activity and cancelling stays on the screen.
                if ((null != addWifiDialog) && addWifiDialog.isShowing()) {
                    addWifiDialog.dismiss();
                }
                FamilyDialogUtils.showConfirmAndCancelDialog(context, "",context.getString(R.string.ty_net_pool_upload_standby_fail_tip),context.getString(R.string.ty_net_pool_confirm),context.getString(R.string.ty_net_pool_cancel), new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                    @Override
                    public boolean onConfirm(Object o) {
                        ((Activity) context).finish();
                        return true;
                    }
                });
            }
        };
        currentWifiCallback = new ITuyaDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                // Only hash and SSID come back, so the current network carries no password and
                // isCurrentWifi compares it by hash.
                currentWifi = new BackupWifiBean();
                currentWifi.hash = result.hash;
                currentWifi.ssid = result.ssid;
                view.setCurrentNet(currentWifi);
            }
            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        };
        // Posted by doUpload. If no callback removes it within five seconds, it closes the dialogs
        // and shows the same failure prompt as onError.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (null != loadingDialog && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                if ((null != addWifiDialog) && addWifiDialog.isShowing()){
                    addWifiDialog.dismiss();
                }
                FamilyDialogUtils.showConfirmAndCancelDialog(context, "",context.getString(R.string.ty_net_pool_upload_standby_fail_tip),context.getString(R.string.ty_net_pool_confirm),context.getString(R.string.ty_net_pool_cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        ((Activity) context).finish();
                        return true;
                    }
                });
            }
        };
    }

    public void checkDeviceOnline() {
        //判断设备是否在线
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Offline means a known device with neither LAN nor MQTT online; an unknown devId shows
        // nothing.
        if (bean != null && !bean.getCommunicationOnline(CommunicationEnum.LAN) && !bean.getCommunicationOnline(CommunicationEnum.MQTT)) {
            view.showOfflineDialog();
        }
    }

    public ITuyaDataCallback setListCallback;

    public void fetchCurrentWifi(){
        wifiBackupManager.getCurrentWifiInfo(currentWifiCallback);
    }

    public ITuyaDataCallback<CurrentWifiInfoBean> currentWifiCallback;

    public void fetchBackupWifiList(){
        wifiBackupManager.getBackupWifiList(new ITuyaDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                // The server list replaces the local one, which drops any local edits not yet
                // uploaded.
                backupWifiList.clear();
                try {
                    // A missing or non-numeric maxNum throws here and keeps the previous limit.
                    maxBackupCount = Integer.parseInt(result.maxNum);
                } catch (Exception ignore) {
                }
                backupWifiList.addAll(result.backupList);
                view.refreshRecyclerView(result.backupList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    public void handleBack() {
        // With nothing changed there is nothing to upload, so the screen just closes.
        if (!listChanged) {
            ((Activity) context).finish();
        } else {
            // With MQTT connected the user must agree before the upload, and declining shows a
            // failure toast and closes the screen. Without MQTT the upload starts at once.
            if (TuyaHomeSdk.newDeviceInstance(devId).isMqttConnect()) {
                FamilyDialogUtils.showConfirmAndCancelDialogCancelable(context, "",context.getString(R.string.ty_net_pool_upload_tip) ,
                        context.getString(R.string.ty_net_pool_agree),
                        context.getString(R.string.ty_net_pool_no_agree),
                        false, new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onConfirm(Object o) {
                        doUpload();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        ToastUtils.showToast(context, context.getString(R.string.ty_net_pool_upload_standby_fail_toast));
                        ((Activity) context).finish();
                        return true;
                    }
                });
            } else {
                doUpload();
            }
        }
    }

    public void showAddWifiDialog() {
        // At the limit, e.g. 3 saved with maxNum 3, a toast is shown instead of the dialog.
        if (backupWifiList.size() >= maxBackupCount) {
            ToastUtil5.makeToast(context, context.getString(R.string.ty_net_pool_standby_upper_limit_tip),
                    Gravity.CENTER, 0, 0, 0).show();
            return;
        }
        // Adding stays blocked until fetchCurrentWifi has succeeded.
        if (null == currentWifi) {
            return;
        }
        addWifiDialog = new AddWifiDialog(context, context.getString(R.string.ty_net_pool_confirm));
        addWifiDialog.setClickAddWifiDialogListener(new AddWifiDialog.ClickAddWifiDialogListener() {
            @Override
            public void onAddWifi(String ssid, String password) {
                addWifi(ssid, password);
            }
        });
        addWifiDialog.setSSID(null);
        addWifiDialog.show();
    }

    public final boolean isCurrentWifi(String ssid, String password) {
        if (null == deviceBean || null == currentWifi) {
            return false;
        }
        // The hash input is local key, SSID and password concatenated, the same form
        // appendWifiToList stores, so the same credentials give the same hash.
        String key = deviceBean.getLocalKey() + ssid + password;
        return TextUtils.equals(SHA256Util.getBase64Hash(key), currentWifi.hash);
    }

    public final boolean isInBackupList(String ssid, String password) {
        String key = deviceBean.getLocalKey() + ssid + password;
        String hash = SHA256Util.getBase64Hash(key);
        for (BackupWifiBean bean : backupWifiList) {
            if (TextUtils.equals(hash, bean.hash)) {
                return true;
            }
        }
        return false;
    }

    public final void addWifi(final String ssid, final String password) {
        // A duplicate of a backup entry is refused; the add dialog stays open and only the
        // keyboard is hidden.
        if (isInBackupList(ssid, password)) {
            ToastUtil5.makeToast(context, context.getString(R.string.ty_net_pool_add_wifi_equal_to_standby_tip), Gravity.CENTER, 0, 0, 0).show();
            hideInputMethod();
            return;
        }
        // Entering the current network needs confirmation: confirming adds it and closes the
        // dialog, while cancelling leaves the dialog open.
        if (isCurrentWifi(ssid, password)) {
            FamilyDialogUtils.showConfirmAndCancelDialog(context, "", context.getString(R.string.ty_net_pool_add_wifi_equal_to_current_tip),context.getString(R.string.ty_net_pool_confirm),context.getString(R.string.ty_net_pool_cancel), new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object o) {
                    return true;
                }
                @Override
                public boolean onConfirm(Object o) {
                    appendWifiToList(ssid, password);
                    addWifiDialog.dismiss();
                    addWifiDialog = null;
                    return true;
                }
            });
        } else {
            appendWifiToList(ssid, password);
            addWifiDialog.dismiss();
            // Clearing the field tells hideInputMethod and the upload callbacks that no add dialog
            // is open.
            addWifiDialog = null;
        }
    }

    public void hideInputMethod() {
        if (null == addWifiDialog) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(addWifiDialog.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * The bean keeps the password as well as its hash, and doUpload sends these beans as they are.
     */
    public final void appendWifiToList(String ssid, String password){
        BackupWifiBean bean = new BackupWifiBean();
        bean.ssid = ssid;
        bean.passwd = password;
        String key = deviceBean.getLocalKey() + ssid + password;
        bean.hash = SHA256Util.getBase64Hash(key);
        backupWifiList.add(bean);
        listChanged = true;
        view.refreshRecyclerView(backupWifiList);
    }

    public void removeBackupWifi(int position) {
        // When the current network is known it takes the view's first row, so view position 1 maps
        // to list index 0. Indexes past the end are ignored.
        if (null != currentWifi){
            position--;
        }
        if (backupWifiList.size() > position){
            backupWifiList.remove(position);
            listChanged = true;
            view.refreshRecyclerView(backupWifiList);
        }
    }

    public Runnable timeoutTask;

    public final void doUpload() {
        // The loading dialog is kept in a field so the callbacks and the timeout can dismiss it;
        // the timeout is posted after the request starts.
        loadingDialog = ProgressUtils.createLoadingDialog(context);
        wifiBackupManager.setBackupWifiList(backupWifiList, setListCallback);
        handler.postDelayed(timeoutTask, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps it from running against the context cleared just
        // below.
        handler.removeCallbacks(timeoutTask);
        view = null;
        context = null;
        wifiBackupManager.onDestroy();
    }
}
