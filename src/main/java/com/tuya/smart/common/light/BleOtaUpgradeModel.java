/*
 * Drives an over-the-air firmware upgrade for a Bluetooth or mesh light and reports each stage to
 * the view through onStatusChanged. startUpgrade stores the chosen entry in upgradeInfo, and the
 * listener callbacks read that field to pick the type they report. Type 0 entries go straight to
 * the controller's startOTA. Type 1 entries first download a package, check its size and MD5 in
 * downloadListener, and then pass the file to the controller. On a completed upgrade the screen
 * lock is released and the client restarted, and startUpgrade runs again while another entry still
 * has status 1.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.component.download.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class BleOtaUpgradeModel extends OtaUpdatePresenter{
    public BLEUpgradeBean upgradeInfo;

    public BleOtaUpgradeModel(Context context, String devId, String productId, IOtaUpdateView updateView) {
        super(context, devId, updateView);
    }

    @Override
    public BaseOtaModel createOtaModel(Context ctx, String devId, IOtaUpdateView updateView) {
        // Each callback reports upgradeInfo's type when an entry has been chosen and falls back to
        // the controller's otaType otherwise. Status codes passed on are 1 with a percent, 2 on
        // failure and 3 on success.
        return new OtaUpgradeController(ctx, mHandler, devId, BleOtaUpgradeModel.this, new IOtaListener() {
            @Override
            public void onFailure(int otaType, String code, String error) {
                onStatusChanged(2, upgradeInfo != null ? upgradeInfo.getType() : otaType, getDevIdForFailure(BleOtaUpgradeModel.this), null);
            }

            @Override
            public void onSuccess(int otaType) {
                // An otaType 1 success only changes the progress text to the reconnection message;
                // it skips the cleanup, the status 3 report and the follow-up upgrade done in the
                // else branch.
                if (otaType == 1) {
                    getUpdateView(BleOtaUpgradeModel.this).setProgressBarLeftText(true, getContext(BleOtaUpgradeModel.this).getText(com.syteno.stencil.R.string.bluetooth_reconnection).toString());
                } else {
                    cleanupUpgrade(BleOtaUpgradeModel.this);
                    onStatusChanged(3, upgradeInfo != null ? upgradeInfo.getType() : otaType, getDevIdForSuccess(BleOtaUpgradeModel.this), null);
                    // Chains upgrades. With entries A and B both at status 1, the run for one is
                    // followed by a new startUpgrade, which picks again among the entries still at
                    // status 1.
                    if (hasPendingUpgrade(BleOtaUpgradeModel.this)) {
                        startUpgrade();
                    }
                }
            }

            @Override
            public void onProgress(int otaType, int percent) {
                onStatusChanged(1, upgradeInfo != null ? upgradeInfo.getType() : otaType, getDevIdForProgress(BleOtaUpgradeModel.this), percent);
            }

            @Override
            public void onTimeout(int otaType) {
                // Timeouts are acted on only for type 0 entries, and only once startUpgrade has
                // set upgradeInfo.
                if (upgradeInfo!= null && upgradeInfo.getType() == 0) {
                    onUpgradeTimeout();
                }
            }

            @Override
            public void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean) {
            }
        });
    }


    @Override
    public void startUpgrade() {
        // Requires upgradeInfoList to hold at least one entry. The loop does not break, so the
        // last entry with status 1 wins. For [A:0, B:1, C:1] C is chosen, and with no status 1
        // entry the first one is kept.
        upgradeInfo = (BLEUpgradeBean) upgradeInfoList.get(0);
        for (UpgradeInfoBean upgradeInfo1 : upgradeInfoList) {
            if (upgradeInfo1.getUpgradeStatus() == 1) {
                upgradeInfo = (BLEUpgradeBean) upgradeInfo1;
            }
        }

        // Entries with a type other than 0 or 1 start nothing.
        if (upgradeInfo.getType() == 0) {
            otaModel.startOTA();
        } else if (upgradeInfo.getType() == 1) {
            boolean deviceOnline = TuyaLightSdk.getDataInstance().getDeviceBean(devId).getIsLocalOnline();
            if (deviceOnline) {
                // Order matters: status 0 first, then status 1 at 0 percent, then the download.
                // The result of the download arrives later in downloadListener.
                onStatusChanged(0, upgradeInfo != null ? upgradeInfo.getType() : -1, devId, null);
                view.setProgressBarLeftText(true,context.getString(R.string.ota_upgrading_firmware));
                onStatusChanged(1, upgradeInfo.getType(), devId, 0);
                ((OtaUpgradeController) otaModel).downloadUpgradePackage(upgradeInfo, downloadListener);
            } else if (BluetoothHelper2.isBluetoothEnabled()) {
                // The device is not locally online but Bluetooth is on. Release the lock and
                // restart the client (a classic mesh node's mesh is linked when no link is up)
                // before telling the user the device is disconnected. The cast requires context
                // to be an Activity.
                releaseScreenLocks();
                DeviceBean node = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
                if (node.isBlueMesh() && TuyaLightSdk.getTuyaBlueMeshClient().getStatus() == MeshClientStatusEnum.DISCONNECTED) {
                    BlueMeshBean mesh = new BlueMeshBean();
                    mesh.setMeshId(node.getMeshId());
                    TuyaLightSdk.getTuyaBlueMeshClient().startClient(mesh);
                }
                FamilyDialogUtils.showConfirmDialog((Activity)context, context.getString(R.string.bluemesh_device_disconnect_tip), (FamilyDialogUtils.ConfirmAndCancelListener) null);
            } else {
                FamilyDialogUtils.showConfirmDialog((Activity)context, context.getString(R.string.bluemesh_please_open_bluetooth), (FamilyDialogUtils.ConfirmAndCancelListener) null);
            }
        }


    }

    @Override
    public String getTargetVersion() {
        // An empty string is returned before any entry is chosen, and for entries whose status is
        // neither 1 nor 2.
        if (upgradeInfo != null && (upgradeInfo.getUpgradeStatus() == 1 || upgradeInfo.getUpgradeStatus() == 2)) {
            return upgradeInfo.getVersion();
        }
        return "";
    }

    @Override
    public void queryProgress(int type) {
    }

    @Override
    public boolean shouldCheckRssi() {
        return false;
    }

    @Override
    public void showUpgradeList(List<UpgradeInfoBean> list) {
        super.showUpgradeList(list);
        // The description comes from the entry chosen by the last startUpgrade, so nothing is set
        // before the first upgrade starts.
        if (upgradeInfo != null) {
            view.setDescription(upgradeInfo.getUpgradingDesc());
        }
    }


    @Override
    public void showNewVersionInfo(List<UpgradeInfoBean> upgradeInfoBeans) {
        super.showNewVersionInfo(upgradeInfoBeans);
        // Unlike startUpgrade, this takes the first entry with status 1, not the last.
        for (UpgradeInfoBean upgradeInfoBean : upgradeInfoBeans) {
            if (upgradeInfoBean.getUpgradeStatus() == 1) {
                view.setDescription(upgradeInfoBean.getUpgradingDesc());
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lock release and client restart run 500 ms later on mHandler instead of inside
        // onDestroy.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cleanupUpgrade(BleOtaUpgradeModel.this);
            }
        }, 500);
    }


    /**
     * Passed to downloadUpgradePackage for type 1 entries. It reads upgradeInfo when the download
     * ends, so that field must still hold the entry being downloaded.
     */
    public Downloader.OnDownloaderListener downloadListener = new Downloader.OnDownloaderListener() {
        @Override
        public void onDownloadFinish(String file) {
            // A package that fails the size or MD5 check is reported as status 2 with code "-1",
            // the same status that OTA failures use.
            if (verifyPackage(BleOtaUpgradeModel.this, file, upgradeInfo)) {
                ((OtaUpgradeController) getOtaService(BleOtaUpgradeModel.this)).startOTA(upgradeInfo, file);
            } else {
                onStatusChanged(2,
                        upgradeInfo != null ? upgradeInfo.getType() : -1,
                        getDevIdForDownload(BleOtaUpgradeModel.this),
                        new Result(String.valueOf(-1), "download fail"));
            }
        }

        // Download progress is not forwarded, so the view stays at the 0 percent reported in
        // startUpgrade until OTA progress arrives.
        @Override
        public void onDownloadProgress(int progress) {
        }

        @Override
        public void onDownloadError(int httpCode, String message) {
            // The HTTP code becomes the result code as a string, for example 404 gives "404".
            onStatusChanged(2,
                    upgradeInfo != null ? upgradeInfo.getType() : -1,
                    getDevId(BleOtaUpgradeModel.this),
                    new Result(String.valueOf(httpCode), message));
        }
    };


    /**
     * 释放锁，重新启动客户端
     */
    public final void releaseScreenLocks() {
        ScreenLockManager.getInstance().releaseLock();
        BlueMeshManager.getInstance().startClient2();
    }

    /**
     * 判断是否有待升级的版本
     */
    public final boolean hasReadyUpgrade() {
        // A null or empty list counts as having nothing ready.
        if (upgradeInfoList == null || upgradeInfoList.size() == 0) {
            return false;
        }

        for (UpgradeInfoBean upgradeInfo1 : upgradeInfoList) {
            if (upgradeInfo1.getUpgradeStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * These static helpers only read fields of the given instance. The anonymous listener and
     * downloadListener reach the outer state through them.
     */
    private static BaseOtaModel getOtaService(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.otaModel;
    }

    private static IOtaUpdateView getUpdateView(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.view;
    }

    private static boolean hasPendingUpgrade(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.hasReadyUpgrade();
    }

    private static void cleanupUpgrade(BleOtaUpgradeModel bleOtaUpgradeModel) {
        bleOtaUpgradeModel.releaseScreenLocks();
    }

    private static Context getContext(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.context;
    }

    private static boolean verifyPackage(BleOtaUpgradeModel bleOtaUpgradeModel, String path, BLEUpgradeBean bean) {
        return bleOtaUpgradeModel.isPackageValid(path, bean);
    }

    /**
     * Checks run from cheapest to costliest: existence, then an exact length match with
     * getFileSize, and only then the MD5 hash. For example, a 1024-byte file checked against a
     * file size of 1000 fails without being hashed.
     */
    public final boolean isPackageValid(String path, BLEUpgradeBean bean) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        } else if (file.length() != bean.getFileSize()) {
            return false;
        } else {
            boolean matches = false;
            try {
                // The Base64 MD5 of the file is compared with the bean's getMd5. Because equals is
                // called on the computed value, a null expected MD5 gives false. An IOException
                // leaves matches false, so a file that cannot be read is rejected.
                matches = MD5Util.md5AsBase64(file).equals(bean.getMd5());
            } catch (IOException e) {
                e.printStackTrace();
            }

            return matches;
        }
    }

    /**
     * This and the getDevIdFor* helpers below all return the same devId field.
     */
    private static String getDevId(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.devId;
    }

    private static String getDevIdForSuccess(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.devId;
    }

    private static String getDevIdForFailure(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.devId;
    }

    private static String getDevIdForProgress(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.devId;
    }

    private static String getDevIdForDownload(BleOtaUpgradeModel bleOtaUpgradeModel) {
        return bleOtaUpgradeModel.devId;
    }
}
