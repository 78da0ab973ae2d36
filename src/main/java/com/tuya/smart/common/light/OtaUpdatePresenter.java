/*
 * Runs a device firmware-upgrade screen. It asks the OTA model for per-firmware upgrade entries,
 * stores them in upgradeInfoList, and switches the view between a latest-version layout, a
 * new-version offer and an upgrading layout. Model callbacks for download progress, reboot
 * success, failure and status channels 10 and 11 update progress, otaType, progressStarted and the
 * shared timeout timer. fetchOtaInfo must have filled upgradeInfoList before the methods that loop
 * over it without a null check. After a success the finished entry is removed and the rest
 * rechecked; after a failure the model is rebuilt.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.ota.R;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.view.IOtaUpdateView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

import java.util.Iterator;
import java.util.List;

public class OtaUpdatePresenter extends OtaUpdatePresenter2 {
    /**
     * Firmware type that the upgrading UI and startOtaTimer look up in upgradeInfoList. The
     * lookups that set it return -1 when no entry matches.
     */
    public int otaType = 0;
    public OtaTimeoutTimer otaTimer;
    public List<UpgradeInfoBean> upgradeInfoList;
    /**
     * Last known percentage. It stays 0 until a download callback or a progress query sets it, and
     * progress is only queried while it is still 0, so a query cannot overwrite streamed values.
     */
    public volatile int progress = 0;
    /**
     * Set by the first download callback so the upgrading layout is built once per run. It is
     * reset on reboot success, failure and timeout.
     */
    public boolean progressStarted = false;
    /**
     * The model comes from the overridable createOtaModel and gets its listener before any upgrade
     * call. The timer is a shared instance, not owned by this presenter.
     */
    public OtaUpdatePresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId, view);
        this.view = view;
        otaModel = createOtaModel(context, devId, view);
        otaModel.initListener();
        this.devId = devId;
        this.otaTimer = OtaTimeoutTimer.getInstance();
        device = TuyaHomeSdk.newDeviceInstance(devId);
    }

    /**
     * Static entry point that delegates to buildVersionText. The anonymous callback in
     * fetchOtaInfo calls it with the enclosing presenter.
     */
    public static String formatVersionText(OtaUpdatePresenter presenter, List<UpgradeInfoBean> list) {
        return presenter.buildVersionText(list);
    }

    @Override
    public void onProgressUpdate(int type, String devId, Object o) {
        // Without a loaded list only the status and timer are updated. With a list, otaType
        // becomes the first status-1 entry and the upgrading layout is rebuilt.
        if (upgradeInfoList != null) {
            this.otaType = findUpgradingType(upgradeInfoList);
            showUpgradeList(upgradeInfoList);
        }
        view.setOTAStatus(5);
        // Restarts the timeout window from now, so each progress update pushes the timeout back.
        otaTimer.setStartTime(System.currentTimeMillis());
    }

    @Override
    public void startUpgrade() {
        otaModel.startOTA();
    }

    /**
     * Returns the type of the first status-2 entry in list order, or -1 if there is none. The list
     * must already be loaded.
     */
    public int getUpgradingType() {
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 2) {
                return info.getType();
            }
        }
        return -1;
    }

    public void reloadUpgradeInfo() {
        fetchOtaInfo(false);
    }

    public void showUpgradingDescription() {
        view.showProgressBar();
        view.hideOperationButton();
        // Stays empty when no entry has the current otaType, so the description is cleared rather
        // than left stale.
        String text = "";
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getType() == otaType) {
                String panelUpgradingDesc = info.getUpgradingDesc();
                text = panelUpgradingDesc;
                break;
            }
        }
        view.setDescription(text);
        view.setOTAStatus(1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 12 is posted by retryUpgradeCheck when nothing is left to upgrade. The message
        // still goes to the superclass after the screen is closed.
        if (msg.what == 12) {
            view.finishActivity();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the device handle before the OTA model, which releaseOta then discards.
        if (device != null) {
            device.onDestroy();
        }
        releaseOta();
    }

    @Override
    public void onStatusChanged(int channel, int errorCode, String devId, Object result) {
        super.onStatusChanged(channel, errorCode, devId, result);
        // Channel 10 carries a Result error; the failure callbacks of fetchOtaInfo and
        // queryProgress route their errors here. Both dialog buttons return true, and the
        // operation button is shown again so the user can retry.
        if (channel == 10) {
            Result errorResult = (Result) result;
            view.showOperationButton();

            view.showDialog("", errorResult.error, "", context.getString(R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onCancel(Object o) {
                    return true;
                }

                @Override
                public boolean onConfirm(Object o) {
                    return true;
                }
            });
        } else if (channel == 11) {
            onUpgradeTimeout();
        }

    }

    /**
     * 固件升级列表
     */
    public void showUpgradeList(List<UpgradeInfoBean> list) {
        // Passing -1 as the type makes showUpgradeProgress skip the server progress query.
        showUpgradeProgress(list, -1);
    }

    /**
     * Setting the model to null makes a second call do nothing.
     */
    public void releaseOta() {
        if (otaModel != null) {
            if (otaModel instanceof OtaNormalModel) {
                ((OtaNormalModel) otaModel).onDestroy();
            } else {
                otaModel.onDestroy();
            }
            otaModel = null;
        }
    }

    //下载模块
    @Override
    public void onDownloadState(int otaType, String devId, Object o) {
        // The payload must be an Integer percentage; the cast unboxes it.
        int progress = (int) o;
        String message = "progress:" + progress + "  otaType:" + otaType + "  devId:" + devId;
        this.progress = progress;
        this.otaType = otaType;
        // Builds the upgrading layout only on the first download callback after a start or reset,
        // not on every tick.
        if (!progressStarted && upgradeInfoList != null) {
            showUpgradeProgress(upgradeInfoList, otaType);
        }
        progressStarted = true;
        view.setOTAStatus(1);
        view.setCurrentProgress(this.progress);
        view.onStatusChanged(1);
    }

    /**
     * 展示升级信息
     */
    public void showNewVersionInfo(List<UpgradeInfoBean> list) {
        view.hideProgressBar();
        view.showOperationButton();
        view.setOperationButtonText(context.getString(R.string.ota_upgrade));
        view.setProgressBarLeftText(false, "");
        view.setProgressBarRightText(false, "");
        //显示升级包大小
        long apkSize = 0;
        //升级的APK数
        int updatingCount = 0;

        // Sums sizes and counts only status-1 entries. For example, two entries of 3 and 5 give a
        // size of 8 and count 2, so the subtitle has no version and each description lists its own
        // version.
        for (UpgradeInfoBean info : list) {
            if (info.getUpgradeStatus() == 1) {
                apkSize += info.getFileSize();
                updatingCount++;
            }
        }
        if (updatingCount > 1) {
            view.setSubTitle(context.getString(R.string.ota_has_new_version));
        } else {
            // With exactly one status-1 entry (or none), the subtitle shows the version of the
            // last status-1 entry, or an empty version.
            String version = getTargetVersionOf(list, false);
            view.setSubTitle(context.getString(R.string.ota_has_new_version) + ":V" + version);
        }
        view.setDescription(formatSize(apkSize));
        String info = buildDescriptions(updatingCount, list);
        view.setBottomText(info);
    }

    /**
     * Called after a reboot success has removed the finished entry. If another update remains it
     * goes on; otherwise message 12 closes the screen after 100 ms.
     */
    public final void retryUpgradeCheck() {
        if (UpgradeStatusChecker.anyNewUpdate(upgradeInfoList)) {
            otaType = findUpgradingType(upgradeInfoList);
            showUpgradeList(upgradeInfoList);
        } else {
            mHandler.sendEmptyMessageDelayed(12, 100);
        }

    }

    /**
     * First entry with status 1 or 2 in list order. Returns an empty string if none.
     */
    public String getTargetVersion() {
        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 1
                    || info.getUpgradeStatus() == 2) {
                return info.getVersion();
            }
        }
        return "";
    }

    /**
     * An upgrade in progress or an already sent command always wins. checkOnly only stops a new
     * version from being offered and shows the latest-version text instead.
     */
    public void fetchOtaInfo(final boolean checkOnly) {
        otaModel.checkOTAInfo(new IUpdateInfoParse() {

            @Override
            public void onError(String s, String s1) {
                String message = "error:" + s1;
                onStatusChanged(10, -1, devId, new Result(s, s1));
            }

            @Override
            public void onReceivedInfo(List<UpgradeInfoBean> list) {
                // Replaces the stored list each time, so later lookups see the server's newest
                // state.
                upgradeInfoList = list;
                if (UpgradeStatusChecker.anyUpgrading(list) || UpgradeStatusChecker.anySentCommand(list)) {
                    //在升级中或者已经发过升级命令
                    otaType = getUpgradingType();
                    view.hideLatestVersionUI();
                    view.showUpdatingUI();
                    showUpgradeProgress(list, otaType);
                } else {
                    if (UpgradeStatusChecker.anyNewUpdate(list) && !checkOnly) {
                        view.hideLatestVersionUI();
                        view.showUpdatingUI();
                        showNewVersionInfo(list);
                    } else {
                        view.hideUpdatingUI();
                        view.showLatestVersionUI(formatVersionText(OtaUpdatePresenter.this, upgradeInfoList));
                    }
                }

            }
        });
    }

    /**
     * Removes only the first entry of that type. It does nothing for a null or empty list.
     */
    public final void removeUpgradeItem(int otaType) {
        if (upgradeInfoList == null || upgradeInfoList.size() == 0) {
            return;
        }
        Iterator<UpgradeInfoBean> iterator = upgradeInfoList.iterator();
        while (iterator.hasNext()) {
            UpgradeInfoBean item = iterator.next();
            if (item.getType() == otaType) {
                iterator.remove();
                break;
            }
        }
    }

    public void onUpgradeTimeout() {
        String message = "time out :  devId:" + devId;
        progressStarted = false;
        // Updates the timer before the model is destroyed; startOtaTimer finds the entry through
        // the otaType field. The model is destroyed but not rebuilt here.
        startOtaTimer(16, devId);
        view.stopProgressAnim();
        if (otaModel instanceof OtaNormalModel) {
            ((OtaNormalModel) otaModel).onDestroy();
        } else {
            otaModel.onDestroy();
        }
        view.showDialog(null, context.getString(R.string.ota_upgrade_timeout),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // If any entry is a forced upgrade, confirming opens the home route
                        // instead of closing the screen. Cancel returns false.
                        if (shouldOpenHome()) {
                            PanelRouter.openUrl(context, "syteNo://home");
                        } else {
                            view.finishActivity();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return false;
                    }
                });
    }

    public boolean shouldOpenHome() {
        if (upgradeInfoList == null) {
            return false;
        }
        return UpgradeStatusChecker.anyForceUpgrade(upgradeInfoList);
    }


    public boolean requiresControl() {
        if (upgradeInfoList == null) {
            return false;
        }
        // Each iterator() call starts anew, so only the first entry's control type is checked. An
        // empty list gives false.
        return upgradeInfoList.iterator().hasNext()
                && upgradeInfoList.iterator().next().getControlType() != 0;
    }

    public final void recreateOtaHelper() {
        // Releases the old model first so its listener is torn down before a new model registers
        // one.
        releaseOta();
        otaModel = createOtaModel(context, devId, view);
        otaModel.initListener();
    }

    @Override
    public BaseOtaModel createOtaModel(Context context, String devId, IOtaUpdateView view) {
        return new OtaNormalModel(context, mHandler, devId, this);
    }

    public void queryProgress(int otaType) {
        // Queries only for the normal model. The result is applied only if no download callback
        // has set progress meanwhile.
        if (otaModel instanceof OtaNormalModel) {
            ((OtaNormalModel) otaModel).queryOTAProgress(devId, otaType, new ITuyaResultCallback<OTAProgressBean>() {
                @Override
                public void onSuccess(OTAProgressBean result) {
                    if (progress == 0) {
                        view.setCurrentProgress(result.getProgress());
                        progress = result.getProgress();
                        String message = "query progress:" + result.getProgress();
                    }
                }

                @Override
                public void onError(String code, String error) {
                    // The error goes through channel 10 like fetch errors, then the operation
                    // button is hidden.
                    onStatusChanged(10, -1, devId, new Result(code, error));
                    view.hideOperationButton();
                }
            });
        }
    }

    //重启模块
    @Override
    public void onRebootState(int otaType, String devId, Object o) {
        String message = "otaSuccess  otaType:" + otaType + "  devId:" + devId;
        view.showStatusToast(context.getString(R.string.firmware_upgrade_success));
        // Status 2 and 100 percent are set before the entry is removed and the list is rechecked.
        view.setOTAStatus(2);
        view.setCurrentProgress(100);
        progressStarted = false;
        // Must run before removeUpgradeItem, since the timer looks up the entry for otaType in the
        // list.
        startOtaTimer(2, devId);
        removeUpgradeItem(otaType);
        retryUpgradeCheck();
    }

    @Override
    public void onUpgradeResult(int otaType, String devId, Object data) {
        String message = "otaFailed  otaType:" + otaType + "  devId:" + devId;
        progressStarted = false;
        view.stopProgressAnim();
        // A null payload falls back to a generic failure text. An empty error code shows a plain
        // message; otherwise a dialog shows the code and the message.
        Result res = (Result) data;
        if (res != null) {
            if (TextUtils.isEmpty(res.getErrorCode())) {
                showMessage(res.getError());
            } else {
                showDialog(res.getErrorCode(), res.getError());
            }
        } else {
            showMessage(context.getString(R.string.firmware_upgrade_failure));
        }
        view.setOTAStatus(3);
        startOtaTimer(3, devId);
        // Rebuilding the model lets the user start a new attempt after the failure status is
        // shown.
        recreateOtaHelper();

    }

    /**
     * For two entries with type descriptions A and B and versions 1.0 and 2.0 this gives "A:
     * V1.0\nB: V2.0\n". One entry gives "V1.0\n" without a type, and an empty list gives "".
     */
    public final String buildVersionText(List<UpgradeInfoBean> upgradeInfoList) {
        int upgradeCount = upgradeInfoList.size();
        StringBuilder versionText = new StringBuilder();
        if (upgradeCount > 1) {
            for (UpgradeInfoBean info : upgradeInfoList) {
                versionText.append(info.getTypeDesc())
                        .append(":")
                        .append(" ")
                        .append("V")
                        .append(info.getCurrentVersion())
                        .append("\n");
            }
        } else if (upgradeCount == 1) {
            versionText.append("V").append(upgradeInfoList.get(0)
                    .getCurrentVersion()).append("\n");
        }
        return versionText.toString();
    }

    /**
     * Returns the type of the first status-1 entry, or -1 for a null list, an empty list or no
     * match.
     */
    public int findUpgradingType(List<UpgradeInfoBean> list) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (UpgradeInfoBean upgradeInfo : list) {
            if (upgradeInfo.getUpgradeStatus() == 1) {
                return upgradeInfo.getType();
            }
        }

        return -1;
    }

    public void showMessage(String errorInfo) {
        view.showDialog(null, errorInfo);
    }

    /**
     * Counts entries with status 1 or 2. A null list counts as 0.
     */
    public int countPendingUpgrades(List<UpgradeInfoBean> upgradeInfoList) {
        int ret = 0;
        if (upgradeInfoList != null && upgradeInfoList.size() > 0) {
            for (UpgradeInfoBean info : upgradeInfoList) {
                if (info.getUpgradeStatus() == 2 ||
                        info.getUpgradeStatus() == 1) {
                    ret++;
                }
            }
        }
        return ret;
    }

    public void showDialog(String code, String message) {
        view.showDialog(code, message);
    }

    /**
     * Linear search that returns null when no entry has the type. The list must not be null.
     */
    public UpgradeInfoBean findUpgradeInfoByType(int targetType) {
        for (UpgradeInfoBean item : upgradeInfoList) {
            if (item.getType() == targetType) {
                return item;
            }
        }
        return null;
    }


    /**
     * Does not stop at the first match, so the last matching entry wins. With status-1 entries at
     * versions 1.0 then 1.2 and the flag false, the result is "1.2".
     */
    public String getTargetVersionOf(List<UpgradeInfoBean> upgradeList, boolean selectUpgradingApk) {
        String version = "";
        for (UpgradeInfoBean upgradeInfo : upgradeList) {
            if (upgradeInfo.getUpgradeStatus() == 1
                    && !selectUpgradingApk) {
                version = upgradeInfo.getVersion();
            }
            if (upgradeInfo.getUpgradeStatus() == 2
                    && selectUpgradingApk) {
                version = upgradeInfo.getVersion();
            }
        }
        return version;
    }

    /**
     * 进入升级中
     */

    public void showUpgradeProgress(List<UpgradeInfoBean> list, int otaType) {
        showUpgradingDescription();
        //等待升级的个数
        int waitingCount = countPendingUpgrades(list) - 1;
        if (waitingCount == 0) {
            view.setProgressBarRightText(false, "");
        } else {
            String waitingText = String.format(context.getString(R.string.ota_need_upgrade_count), waitingCount);
            view.setProgressBarRightText(true, waitingText);
        }
        view.setSubTitle(context.getString(R.string.ota_upgrading_to) + ":V" + getTargetVersion());
        view.setProgressBarLeftText(true, context.getString(R.string.ota_upgrading_firmware));
        // The bottom text uses the otaType field, while the progress query below uses the
        // parameter.
        UpgradeInfoBean bean = findUpgradeInfoByType(this.otaType);
        if (bean != null) {
            String fetch = buildDescription(1, bean);
            view.setBottomText(fetch);
        }
        // Resets the bar on each rebuild. The query that follows may then restore the real value.
        view.setCurrentProgress(0);
        if (otaType != -1 && progress == 0) {
            queryProgress(otaType);
        }


    }

    /**
     * Concatenates one block for each status-1 or status-2 entry, in list order.
     */
    public String buildDescriptions(int apkCount, List<UpgradeInfoBean> upgradeInfoList) {
        StringBuilder ret = new StringBuilder();

        for (UpgradeInfoBean info : upgradeInfoList) {
            if (info.getUpgradeStatus() == 1 ||
                    info.getUpgradeStatus() == 2) {
                ret.append(buildDescription(apkCount, info));
            }
        }
        return ret.toString();
    }

    public String buildDescription(int apkCount, UpgradeInfoBean info) {
        StringBuilder ret = new StringBuilder();
        ret.append(info.getTypeDesc() + " ");
        ret.append(context.getString(R.string.ota_new_version));
        ret.append(":");
        // The version goes into the text only when several packages are listed, because a single
        // package already shows its version in the subtitle. For example, "A New version:V1.0" is
        // followed by the entry's description.
        if (apkCount > 1) {
            ret.append("V").append(info.getVersion());
        }
        ret.append("\n").append(info.getDesc()).append("\n");
        return ret.toString();

    }

    /**
     * 开启计时器
     */
    public void startOtaTimer(int type, final String devId) {
        // Returns silently when the list is empty or has no entry for otaType. Otherwise the
        // entry's own timeout goes to the shared timer with the status type.
        if (upgradeInfoList == null || upgradeInfoList.size() == 0) {
            return;
        }
        UpgradeInfoBean bean = findUpgradeInfoByType(otaType);
        if (bean == null) {
            return;
        }
        int time = bean.getTimeout();
        otaTimer.updateStatus(type, time, devId);
    }


}
