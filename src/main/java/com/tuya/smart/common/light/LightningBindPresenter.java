/*
 * Runs a lightning-mode activation for a list of scanned device configs and gathers one result per
 * device for the view. startActive converts the configs, starts the SDK active manager and arms a
 * 120-second fallback. The manager's callbacks feed addResult, which counts outcomes and records
 * each uuid. onFailure, reached by an activation error or the timer, runs once and marks every
 * device not yet recorded as failed. stopActive halts the manager once and is also called on
 * destroy.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.activator.auto.ui.auto.bean.ActiveResultUiBean;
import com.tuya.smart.activator.auto.ui.auto.view.ILightningBindContract;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LightningBindPresenter extends BasePresenter implements ILightningBindContract.Presenter {

    public ILightningBindContract.View view;
    public ITyActiveManager activeManager;
    /**
     * Set by the first onFailure call, so later errors or the timer add nothing more.
     */
    public boolean resultReported;
    /**
     * Results in arrival order: callback results first, then any failures filled in by onFailure.
     */
    public List<ActiveResultUiBean> results;
    /**
     * Uuids already reported through addResult; onFailure skips configs whose uuid appears here.
     */
    public List<String> uuids;
    public boolean stopped;
    public List<DeviceScanConfigBean> scanConfigs;
    public int totalCount;
    public int failCount;
    public String configId;

    public LightningBindPresenter(Context context, ILightningBindContract.View view) {
        super(context);
        this.view = view;
        results = new ArrayList<>();
        uuids = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopActive();
    }

    public void startActive(List<DeviceScanConfigBean> list) {
        // The list is kept so that onFailure can later build failure entries for devices that
        // never reported.
        scanConfigs = list;
        List<LightningSearchBean> lightningList = new ArrayList<>();
        for (DeviceScanConfigBean deviceScanConfigBean : list) {
            // Null entries are skipped and do not count toward totalCount; configId ends up as the
            // id of the last non-null entry.
            if (deviceScanConfigBean == null) continue;
            LightningSearchBean lightningSearchBean = deviceScanConfigBean.getLightningBean();
            lightningList.add(lightningSearchBean);
            configId = deviceScanConfigBean.getDeviceConfigId();
        }

        totalCount = lightningList.size();
        // With no usable entries nothing starts, no timer is armed and the view is never told of a
        // result.
        if (!lightningList.isEmpty()) {
            long timeout = ActivatorState.INSTANCE.getActivatorTimeout();
            activeManager = TyDeviceActivator.INSTANCE.getActiveManager();
            ActivatorConfig activatorConfig = new ActivatorConfig();
            activatorConfig.setLightningDevices(lightningList);
            activatorConfig.setTimeout(120L);
            activatorConfig.setTimestamp(timeout);
            activatorConfig.setActiveMode(TyDeviceActiveModeEnum.LIGHTNING);
            activatorConfig.setActiveListener(new ITyDeviceActiveListener() {
                @Override
                public void onActiveError(@NotNull TyDeviceActiveErrorBean tyDeviceActiveErrorBean) {
                    onFailure(tyDeviceActiveErrorBean.getErrCode(), tyDeviceActiveErrorBean.getErrMsg());
                }

                @Override
                public void onActiveLimit(@NotNull TyDeviceActiveLimitBean tyDeviceActiveLimitBean) {
                    // A device refused for hitting a limit is cached and reported as a failed
                    // result carrying the limit's error code and message.
                    DeviceCacheManager.getInstance().addActiveLimitDevice(tyDeviceActiveLimitBean);
                    ActiveResultUiBean resultUiBean = new ActiveResultUiBean();
                    resultUiBean.setDevId(tyDeviceActiveLimitBean.getId());
                    resultUiBean.setIcon(tyDeviceActiveLimitBean.getIconUrl());
                    resultUiBean.setName(tyDeviceActiveLimitBean.getName());
                    resultUiBean.setUuid(tyDeviceActiveLimitBean.getUuid());
                    resultUiBean.setErrorCode(tyDeviceActiveLimitBean.getErrorCode());
                    resultUiBean.setErrorMsg(tyDeviceActiveLimitBean.getErrorMsg());
                    resultUiBean.setSuccess(false);
                    addResult(resultUiBean);
                }

                @Override
                public void onFind(@NotNull String s) {

                }

                @Override
                public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                    // Activated devices are added to the shared device cache before the success
                    // result is built.
                    DeviceCacheManager.getInstance().addDevice(deviceBean);
                    ActiveResultUiBean resultUiBean = new ActiveResultUiBean();
                    resultUiBean.setDevId(deviceBean.getDevId());
                    resultUiBean.setIcon(deviceBean.getIconUrl());
                    resultUiBean.setName(deviceBean.getName());
                    resultUiBean.setUuid(deviceBean.getUuid());
                    resultUiBean.setSuccess(true);
                    addResult(resultUiBean);
                }

                @Override
                public void onBind(@NotNull String s) {

                }
            });
            activeManager.startActive(activatorConfig);
            // After 120000 ms, that is 120 seconds, onFailure runs with an empty code and message,
            // turning every device still unreported into a failure; if onFailure already ran, this
            // does nothing.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFailure("", "");
                }
            }, 120000);
        }
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getConfigId() {
        return configId;
    }

    public List<ActiveResultUiBean> getResults() {
        return results;
    }

    public void stopActive() {
        // Repeat calls return at once, so onDestroy after an explicit stop does not stop the
        // manager twice.
        if (stopped) return;
        stopped = true;
        if (activeManager != null) {
            activeManager.stopActive();
        }
    }

    private void onFailure(final java.lang.String errorCode, final java.lang.String errorMsg) {
        // Only the first call reports; for example, with three configs and one success already
        // recorded, it adds two failures, leaving successCount 1 and failCount 2 against
        // totalCount 3.
        if (!resultReported) {
            resultReported = true;
            for (final DeviceScanConfigBean scanConfigBean : scanConfigs) {
                if (scanConfigBean == null) continue;
                // Devices are matched by the lightning bean's uuid, so a config already reported
                // through addResult is skipped.
                if (!uuids.contains(scanConfigBean.getLightningBean().getUuid())) {
                    ActiveResultUiBean activeResultUiBean = new ActiveResultUiBean();
                    activeResultUiBean.setUuid(scanConfigBean.getLightningBean().getUuid());
                    activeResultUiBean.setName(scanConfigBean.getDeviceConfigName());
                    activeResultUiBean.setIcon(scanConfigBean.getDeviceConfigIcon());
                    activeResultUiBean.setSuccess(false);
                    activeResultUiBean.setErrorCode(errorCode);
                    activeResultUiBean.setErrorMsg(errorMsg);
                    failCount++;
                    results.add(activeResultUiBean);
                }
            }
            view.onShowActiveResult();
        }
    }

    private void addResult(ActiveResultUiBean resultUiBean) {
        // Each callback result updates exactly one counter, is appended to results and triggers a
        // view refresh before its uuid is recorded.
        if (resultUiBean.isSuccess()) {
            successCount++;
        } else {
            failCount++;
        }
        results.add(resultUiBean);
        view.onShowActiveResult();
        uuids.add(resultUiBean.getUuid());
    }

    /**
     * Counted only in addResult; onFailure never adds to it.
     */
    public int successCount;
}
