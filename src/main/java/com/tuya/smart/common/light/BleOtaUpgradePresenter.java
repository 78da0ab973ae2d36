/*
 * Drives a firmware upgrade for a Bluetooth device from handler messages. startUpgradeCheck asks
 * the BLE model for upgrade info, and handleUpgradeInfoResult (message 1001) offers at most one
 * type-9 and one type-1 entry. checkBluetoothAndStart then makes sure the device is reachable
 * before startOta requests the firmware. The download result string (message 1004) is split and
 * passed to the BLE manager's OTA call, whose listener posts success or failure back into
 * handleMessage. currentUpgradeBean holds the entry being flashed and pendingUpgradeList the ones
 * left, so each success moves to the next entry until none remain and the screen closes.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bleota.R;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.bleota.presenter.OnlineCheckCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.singleble.gw.api.BleGatewayService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleOtaUpgradePresenter extends OtaUpdatePresenter2 {


    /**
     * Device id kept for the BLE paths; every cache lookup, scan-link task and online check in
     * this class uses it.
     */
    public final String devId2;

    public IOtaUpdateView view2;

    public BLEUpgradeBean currentUpgradeBean;

    /**
     * Last progress value sent to the view; onUpgrade compares against it, so a repeated percent
     * such as 42 followed by 42 does not redraw.
     */
    public int currentPercent = 0;
    /**
     * Entries still to flash after currentUpgradeBean; set by showUpgradeConfirm and taken from
     * the front on each 1006.
     */
    public List<BLEUpgradeBean> pendingUpgradeList;

    public IFirmwareUpgradeBLEModel bleModel;

    /**
     * Passed to startBleOta. Failure and success are not handled inline but posted as 1005 and
     * 1006, so they are dispatched through handleMessage; progress goes straight to the view.
     */
    public OnBleUpgradeListener bleUpgradeListener = new OnBleUpgradeListener() {
        @Override
        public void onFail(String code, String error) {
            String log = "FirmwareUpgradeBLEPresenter onFail..." + error;
            mHandler.sendEmptyMessage(1005);

        }

        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(1006);


        }

        @Override
        public void onUpgrade(int percent) {
            String log = "onUpgrade percent " + percent;
            // Only a changed value reaches the view, and the OTA status is set to 1 together with
            // each new percent.
            if (currentPercent != percent) {
                currentPercent = percent;
                view2.setCurrentProgress(percent);
                view2.setOTAStatus(1);
            }
        }
    };

    public DeviceOnlineChecker onlineCheckTask;
    /**
     * Guards startUpgradeCheck against overlapping checks; it is cleared again only when message
     * 1001 or 1002 is handled.
     */
    public AtomicBoolean isUpgradeChecking = new AtomicBoolean(false);

    public BleOtaUpgradePresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId, view);
        this.devId2 = devId;
        // The BLE model gets the inherited mHandler, the same handler whose messages handleMessage
        // dispatches.
        bleModel = new BleFirmwareUpgradeModel(context, mHandler);//升级ble设备model
        view2 = view;
    }

    /**
     * Queues this device for the BLE manager's scan-link tasks, sending the ids as a one-element
     * JSON array string, then runs the gateway step in connectViaGateway.
     */
    public final void registerScanLinkTask() {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(devId2);
        TuyaHomeSdk.getBleManager().addScanLinkTaskIds(JSON.toJSONString(arrayList));
        connectViaGateway();

    }

    /**
     * getAndSet(true) returns the old value, so only the first caller proceeds while a check is
     * outstanding; a device missing from the local cache goes straight to the 1002 path, which
     * resets the flag.
     */
    public synchronized void startUpgradeCheck() {
        if (isUpgradeChecking.getAndSet(true)) {
            return;
        }
        ProgressDialogHelper.showMessage(context, context.getString(R.string.upgrade_get_infoing));
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId2) != null) {
            //获取设备的固件升级信息
            bleModel.getUpgradeList(devId2);
        } else {
            mHandler.sendEmptyMessage(1002);
        }
    }

    /**
     * Every code, handled here or not, is also passed to super.handleMessage afterwards, and its
     * return value is what this method returns.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // With nothing pending, the device is re-queued for scan linking and the success path
            // runs; otherwise the next pending entry becomes current and goes through the same
            // Bluetooth and reachability checks. With two entries, the first success pulls the
            // second and the second success finishes.
            case 1006:
                if (pendingUpgradeList == null || pendingUpgradeList.size() <= 0) {
                    registerScanLinkTask();
                    onRebootState(-1, devId2, null);
                } else {
                    currentUpgradeBean = pendingUpgradeList.remove(0);
                    view2.setOTAStatus(2);
                    checkBluetoothAndStart();

                }
                break;
            // Any failure from the OTA listener ends in the failure dialog via onUpgradeResult.
            case 1005:
                onUpgradeResult(-1, devId2, null);
                break;
            // Posted by handleFirmwareDownloadResult when the download result cannot be used; the
            // dialog offers a retry of the whole check.
            case 1003:
                showUpgradeFailedUI();
                showDownloadFailedDialog();
                break;
            case 1007:
                view2.finishActivity();
                break;


            // 1002 and 1001 both end an upgrade check, so they clear the flag and close the
            // progress dialog before anything else.
            case 1002:
                isUpgradeChecking.set(false);
                ProgressDialogHelper.dismiss();
                ToastUtil5.showMessage(context, context.getString(R.string.ty_no_net_info));
                showUpgradeFailedUI();
                break;
            case 1001:
                isUpgradeChecking.set(false);
                ProgressDialogHelper.dismiss();
                handleUpgradeInfoResult(msg);
                break;
            case 1004:

                handleFirmwareDownloadResult(msg);
                break;
            // Posted when the online check in reconnectBleAfterUpdate ends without the device
            // coming online.
            case 1008:
                showErrorDialog(context.getString(R.string.ty_ota_ble_device_connect_timeout_tip));
                break;
            default:
                break;

        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Releases any pending online checker before the base cleanup, and nulls it so it is not
        // released twice.
        if (onlineCheckTask != null) {
            onlineCheckTask.release();
            onlineCheckTask = null;
        }
        super.onDestroy();
    }

    public boolean isUpgradeComplete() {
        // True only when the current entry's upgrade status is 2; false while no entry is
        // selected.
        return currentUpgradeBean == null ? false : currentUpgradeBean.getUpgradeStatus() == 2;
    }

    /**
     * Hides progress and the button and blanks their texts, so only the failure description and
     * bottom text remain.
     */
    public final void showUpgradeFailedUI() {
        view2.hideProgressBar();
        view2.hideOperationButton();
        view2.setSubTitle("");
        view2.setOperationButtonText("");
        view2.setProgressBarLeftText(false, "");
        view2.setProgressBarRightText(false, "");
        view2.setDescription(context.getString(R.string.firmware_upgrade_failure));
        view2.setBottomText(context.getString(R.string.ty_no_net_info));
    }

    /**
     * 升级后重新连接蓝牙设备，并等待设备上线后开始升级
     */
    public final void reconnectBleAfterUpdate() {
        String log = "reconnectBleDeviceAfterUpdate:mDevId =  " + devId2;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId2);
        if (deviceBean == null) {
            return;
        }

        // Only a device with a parent id, the online flag and a node id is asked to connect
        // through its gateway; the node id goes as a one-element JSON array under key_nodeId_list,
        // and errors from that call are not acted on.
        if (!TextUtils.isEmpty(deviceBean.getParentDevId())
                && deviceBean.getIsOnline()
                && !TextUtils.isEmpty(deviceBean.getNodeId())) {
            DeviceBean gw = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            if (gw != null) {
                List<String> arrayList = new ArrayList<>();
                arrayList.add(deviceBean.getNodeId());
                HashMap<String, Object> params = new HashMap<>();
                params.put("key_nodeId_list", JSON.toJSONString(arrayList));
                BleGatewayService bleGatewayService = (BleGatewayService) ServiceLocator3.getService(BleGatewayService.class.getName());
                if (bleGatewayService != null) {
                    bleGatewayService.connectSubDevicesForOta(gw.getDevId(), params, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            String log = "sendGatewayConnectTask onError() called  code = [" + code + "], error = [" + error + "]";
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }
            }

        }
        // Whether or not the gateway step ran, the device is queued for scan linking after 1000 ms
        // and a fresh online check replaces any previous one.
        addScanLinkTaskDelayed();
        if (onlineCheckTask != null) {
            onlineCheckTask.release();
            onlineCheckTask = null;
        }
        onlineCheckTask = new DeviceOnlineChecker();
        // Waits up to 60000 ms; if the device comes online the download starts via startOta,
        // otherwise 1008 shows the timeout dialog with a retry.
        onlineCheckTask.checkOnline(60000L, devId2, new OnlineCheckCallback() {
            @Override
            public void bdpdqbp(boolean online) {
                if (online) {
                    startOta();
                } else {
                    mHandler.sendEmptyMessage(1008);

                }
            }
        });

    }

    public final void showDownloadFailedDialog() {
        // Both the confirm button and dismissal call startUpgradeCheck; if both fire, the
        // isUpgradeChecking flag makes the second call return early while the first check is
        // pending.
        FamilyDialogUtils.showConfirmCancel(context,
                null, context.getString(R.string.bluetooth_firmware_downloadfailure),
                context.getResources().getString(R.string.ty_confirm),
                "", false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                startUpgradeCheck();
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startUpgradeCheck();

            }
        });
    }


    @Override
    public boolean shouldCheckRssi() {
        // Always answers false for this presenter.
        return false;
    }

    public final void addScanLinkTaskDelayed() {
        // Same registration as registerScanLinkTask, but posted 1000 ms later on mHandler and
        // without the gateway step.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> arrayList = new ArrayList<>();
                arrayList.add(devId2);
                TuyaHomeSdk.getBleManager().addScanLinkTaskIds(JSON.toJSONString(arrayList));
            }
        }, 1000L);
    }

    public final void connectViaGateway() {
        // Returns at the first failed precondition. The gateway is asked to disconnect the node
        // only when the device is cached, is not locally online over BLE and has a node id. Its
        // parent, looked up by getParentId, must exist, and that parent's product must have Wi-Fi
        // and be online.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId2);
        if (deviceBean == null) {
            return;
        }
        if (TuyaHomeSdk.getBleManager().isBleLocalOnline(devId2)) {
            return;
        }
        if (TextUtils.isEmpty(deviceBean.getNodeId())) {
            return;
        }
        DeviceBean gw = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
        if (gw == null) {
            return;
        }
        if (gw.getProductBean() != null && gw.getProductBean().hasWifi()) {
            if (!gw.getIsOnline()) {
                return;
            }
            List<String> list = new ArrayList<>();
            list.add(deviceBean.getNodeId());
            HashMap<String, Object> params = new HashMap<>();
            params.put("key_nodeId_list", JSON.toJSONString(list));
            BleGatewayService bleGatewayService = (BleGatewayService) ServiceLocator3.getService(BleGatewayService.class.getName());
            if (bleGatewayService != null) {
                bleGatewayService.disconnectSubDevices(gw.getDevId(), params, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }

        }
    }

    public void checkBluetoothAndStart() {
        // With Bluetooth off, a prompt is shown and this returns; its confirm reruns the upgrade
        // check instead of continuing from here.
        if (!BluetoothHelper.isBluetoothEnabled()) {
            FamilyDialogUtils.showConfirmCancel((Activity) context, null, context.getString(R.string.bluemesh_please_open_bluetooth), context.getString(R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object obj) {
                    startUpgradeCheck();
                    return true;

                }

                @Override
                public boolean onCancel(Object obj) {

                    return true;
                }
            });
            return;
        }
        if (currentUpgradeBean == null) {
            return;
        }
        showUpgradingUI(currentUpgradeBean);
        // A locally online device starts at once; any other goes through the reconnect-and-wait
        // path, which calls startOta itself once online.
        if (!TuyaHomeSdk.getBleManager().isBleLocalOnline(devId2)) {
            reconnectBleAfterUpdate();
        } else {
            startOta();
        }
    }

    public final void startOta() {
        if (currentUpgradeBean == null) {
            return;
        }
        // The UI is redrawn here because startOta is also reached from the online callback, not
        // only through checkBluetoothAndStart.
        showUpgradingUI(currentUpgradeBean);
        bleModel.downloadFirmware(currentUpgradeBean);
    }

    public final void showUpgradingUI(BLEUpgradeBean upgradeInfo) {
        view2.showProgressBar();
        view2.hideOperationButton();
        String subTitle = context.getString(R.string.ota_upgrading_to) + ": V" + upgradeInfo.getVersion();
        view2.setSubTitle(subTitle);
        view2.setProgressBarLeftText(true, context.getString(R.string.ota_upgrading_firmware));

        // The right-hand text counts the entries left after this one, e.g. one pending entry fills
        // the format with 1; it is hidden when none remain.
        if (pendingUpgradeList != null && pendingUpgradeList.size() > 0) {
            String subString = String.format(context.getString(R.string.ota_need_upgrade_count), pendingUpgradeList.size());
            view2.setProgressBarRightText(true, subString);

        } else {
            view2.setProgressBarRightText(false, "");
        }


        view2.setDescription(upgradeInfo.getUpgradingDesc());
        view2.setBottomText(buildUpgradeDesc(upgradeInfo));
        view2.setCurrentProgress(0);
    }

    public final String buildVersionSummary(List<BLEUpgradeBean> upgradeInfoList) {
        // Several entries give one line each as type, colon and V plus the current version; a
        // single entry gives only V plus its current version; an empty list gives an empty string.
        int needUpgradeCount = upgradeInfoList.size();

        StringBuilder sb = new StringBuilder();
        if (needUpgradeCount > 1) {
            for (UpgradeInfoBean item : upgradeInfoList) {
                sb.append(item.getTypeDesc());
                sb.append(":");
                sb.append(" ");
                sb.append("V");
                sb.append(item.getCurrentVersion());
                sb.append("\n");
            }
        } else if (needUpgradeCount == 1) {
            UpgradeInfoBean firstItem = upgradeInfoList.get(0);
            sb.append("V");
            sb.append(firstItem.getCurrentVersion());
            sb.append("\n");

        }
        return sb.toString();
    }

    public final String buildUpgradeDesc(BLEUpgradeBean info) {
        // Type description and entry description on separate lines, each ended by a newline.
        return info.getTypeDesc() + ":" + "\n" + info.getDesc() + "\n";
    }

    public final String buildUpgradeDescription(List<BLEUpgradeBean> upgradeInfoList) {
        StringBuilder sb = new StringBuilder();
        boolean needVersion = false;
        // Only entries with status 1 or 2 are listed. Target versions are added only for more than
        // one entry, because with one entry showUpgradeConfirm already puts the version in the
        // subtitle.
        if (upgradeInfoList.size() > 1) {
            needVersion = true;
        }
        for (UpgradeInfoBean item : upgradeInfoList) {
            if (item.getUpgradeStatus() == 1 || item.getUpgradeStatus() == 2) {
                sb.append(item.getTypeDesc());

                sb.append(":");

                if (needVersion) {
                    sb.append(" V");
                    sb.append(item.getVersion());
                }

                sb.append("\n");
                sb.append(item.getDesc());
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * 展示升级确认界面
     */
    public final void showUpgradeConfirm(List<BLEUpgradeBean> dataInfos) {
        view2.hideProgressBar();
        view2.showUpdatingUI();
        view2.showOperationButton();
        view2.setOperationButtonText(context.getString(R.string.ota_upgrade));
        view2.setProgressBarLeftText(false, "");
        view2.setProgressBarRightText(false, "");

        view2.setDescription(context.getString(R.string.ty_ota_ble_content));
        // A single offered entry shows its target version in the subtitle; several show the plain
        // heading.
        if (dataInfos.size() == 1) {
            UpgradeInfoBean firstItem = dataInfos.get(0);
            view2.setSubTitle(context.getString(R.string.ota_has_new_version) + ": V" + firstItem.getVersion());
        } else {
            view2.setSubTitle(context.getString(R.string.ota_has_new_version));

        }
        view2.setBottomText(buildUpgradeDescription(dataInfos));

        // Mutates the caller's list: the first entry becomes current and the remainder, possibly
        // empty, becomes the pending list. The list must be non-empty, since remove(0) throws
        // otherwise.
        currentUpgradeBean = dataInfos.remove(0);
        pendingUpgradeList = dataInfos;
    }

    /**
     * 处理查询设备的固件升级信息
     */
    public final void handleUpgradeInfoResult(Message msg) {
        // The Result payload is cast to a list of entries; null is treated as an empty list.
        ArrayList<BLEUpgradeBean> dataInfos = (ArrayList<BLEUpgradeBean>) ((Result) msg.obj).getObj();
        if (dataInfos == null) {
            dataInfos = new ArrayList<>();
        }
        List<BLEUpgradeBean> list = new ArrayList<>();
        // Only the first type-9 entry is examined, because the break runs whether or not it
        // qualifies, and it is kept when its status is 1 or 2. The second loop does the same for
        // type 1, so the list holds at most two entries, type 9 first. E.g. a type-1 entry with
        // status 1 plus a type-9 entry with status 0 yields just the type-1 entry.
        for (BLEUpgradeBean item : dataInfos) {
            if (item.getType() != 9) {
                continue;
            }
            if (item.getUpgradeStatus() == 1 || item.getUpgradeStatus() == 2) {
                list.add(item);
            }
            break;
        }
        for (BLEUpgradeBean item : dataInfos) {
            if (item.getType() != 1) {
                continue;
            }
            if (item.getUpgradeStatus() == 1 || item.getUpgradeStatus() == 2) {
                list.add(item);
            }
            break;
        }
        // With nothing to upgrade, the summary covers every returned entry, not only the two types
        // examined above.
        if (list.size() == 0) {
            String description = buildVersionSummary(dataInfos);
            view2.showLatestVersionUI(description);
        } else {
            showUpgradeConfirm(list);
        }

    }

    public final void handleFirmwareDownloadResult(Message msg) {
        String log = "downloadOverRequestFirmwareUpgrade() called with: msg = [" + msg + "]";
        Result result = (Result) msg.obj;
        String mcuVersion = (String) result.getObj();
        // The payload must split on # into exactly two parts, e.g. "a#b" gives "a" and "b", which
        // become the third and fourth startBleOta arguments; one or three parts, no current entry
        // or an uncached device each post 1003.
        String[] temp = mcuVersion.split("#");

        if (temp.length != 2) {
            mHandler.sendEmptyMessage(1003);
            return;
        }
        if (currentUpgradeBean == null) {
            mHandler.sendEmptyMessage(1003);
            return;
        }

        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId2);
        if (bean == null) {
            mHandler.sendEmptyMessage(1003);
            return;
        }
        String uuid = bean.getUuid();

        // The product type argument is 1 for a type-9 entry and 0 for any other.
        int productType = 0;
        if (currentUpgradeBean.getType() == 9) {
            productType = 1;
        }
        TuyaHomeSdk.getBleManager().startBleOta(uuid, productType, temp[0], temp[1], bleUpgradeListener);
    }


    @Override
    public BaseOtaModel createOtaModel(Context context, String devId, IOtaUpdateView view) {
        // The model shares mHandler and receives this presenter as its callback target.
        return new OtaNormalModel(context, mHandler, devId, this);
    }

    public void showErrorDialog(String tip) {
        // One-button dialog with the given tip; confirm and dismiss both restart the upgrade
        // check, collapsed by the isUpgradeChecking flag.
        FamilyDialogUtils.showConfirmCancel(context,
                null, tip,
                context.getResources().getString(R.string.cancel_tip),
                "", false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object obj) {
                        startUpgradeCheck();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object obj) {
                        return true;
                    }
                }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                startUpgradeCheck();

            }
        });
    }

    @Override
    public void onUpgradeResult(int state, String desc, Object err) {

        // Ignores its arguments: any result that reaches here is shown as a failure with OTA
        // status 3.
        showErrorDialog(context.getString(R.string.firmware_upgrade_failure));
        view2.setOTAStatus(3);
    }

    @Override
    public void onRebootState(int state, String desc, Object err) {
        // Shows the success toast, status 2 and progress 100, then posts 1007 after 300 ms so the
        // activity finishes shortly after.
        view2.showStatusToast(context.getString(R.string.firmware_upgrade_success));
        view2.setOTAStatus(2);
        view2.setCurrentProgress(100);
        mHandler.sendEmptyMessageDelayed(1007, 300L);
    }

    /**
     * Left empty, so download-state and progress callbacks have no effect in this presenter.
     */
    @Override
    public void onDownloadState(int state, String desc, Object err) {

    }

    @Override
    public void onProgressUpdate(int progress, String desc, Object err) {

    }
}
