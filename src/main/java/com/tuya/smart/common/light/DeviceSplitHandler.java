/*
 * Decides whether a device whose UI info type is "RN" should go through the panel split flow, by
 * checking a stored per-UI flag, then enabling split, linking the split bundle and enabling split
 * again. The PanelSplitCallerService calls are asynchronous, so onDeal returns 0 while one is
 * pending, and its callback records the outcome in a field and calls deal(deviceBean) again. Each
 * later call then moves on to the next step. The three progress fields live on the instance and
 * are never reset, so one handler follows this sequence only once.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class DeviceSplitHandler extends DealHandler<DeviceBean> {
    private Activity activity;
    /**
     * Set once the first enableSplit call succeeds; while false, onDeal starts that call.
     */
    private boolean splitActive;
    /**
     * Both are null until their step has been tried. symlinkReady becomes true or false from the
     * link result, while splitEnabled is only ever set to true.
     */
    private Boolean symlinkReady, splitEnabled;

    @SuppressLint("TuyaJavaMethodName")
    public DeviceSplitHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * handle product split and option enable.
     *
     * @param deviceBean
     * @return
     */
    @Override
    public int onDeal(final DeviceBean deviceBean) {
        UiInfo uiInfo = deviceBean.getProductBean() != null ? deviceBean.getProductBean().getUiInfo() : null;
        if (uiInfo == null) {
            return 4;
        }
        if (!TextUtils.equals("RN", uiInfo.getType())) {
            return 2;
        }
        // The UI string is split on "_" into id and version, so for example "abc_1.0" gives uiId
        // "abc" and uiVersion "1.0".
        String uiId = deviceBean.getProductBean().getUiInfo().getUi().split("_")[0];
        String uiVersion = deviceBean.getProductBean().getUiInfo().getUi().split("_")[1];
        // Split is skipped (returns 2) unless the stored flag keyed by uiId + phase + "split" is
        // true, and it is also skipped whenever the RN debug preference is on.
        if (!MmkvStorage.getBoolean2(uiId + uiInfo.getPhase() + "split")
                || PreferencesUtil.getBoolean("tyrct_is_rn_debug", false)) {
            return 2;
        }

        PanelSplitCallerService splitCallerService = (PanelSplitCallerService) ServiceLocator.getInstance().getService(PanelSplitCallerService.class.getName());
        if (splitActive) {
            if (symlinkReady == null) {
                // The bundle path is derived from uiId, uiVersion and the device's app RN version.
                // Either callback stores the result before calling deal, so the re-entry takes a
                // different branch.
                splitCallerService.linkSplitBundle(BundleFileResolver.getSplitBundlePath(BundleFileResolver.getBundleKey(uiId, uiVersion, deviceBean.getAppRnVersion())), new SymlinkCallback() {
                    @Override
                    public void onSuccess() {
                        symlinkReady = true;
                        deal(deviceBean);
                    }

                    @Override
                    public void bdpdqbp(int errorCode) {
                        // The bdpdqbp callback receives the error code. It marks the link as
                        // failed and reports it with the ids and versions, and the event is
                        // skipped when no StatService is registered.
                        symlinkReady = false;
                        Map params = new HashMap<>();
                        params.put("uiId", "" + uiId);
                        params.put("uiVersion", "" + uiVersion);
                        params.put("rnVersion", deviceBean.getAppRnVersion());
                        params.put("dId", deviceBean.getDevId());
                        params.put("pId", deviceBean.getProductId());
                        params.put("errorCode", "" + errorCode);

                        StatService tracker = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
                        if (tracker != null) {
                            tracker.reportEvent("4A2U4ymHncOgG3fCxLTNN", params);
                        }
                        deal(deviceBean);
                    }
                });
                return 0;
            } else if (symlinkReady) {
                if (splitEnabled == null) {
                    // This second enableSplit only runs after a successful link. Once splitEnabled
                    // is set, later calls return 2.
                    splitCallerService.enableSplit(new EnableSplitCallback() {
                        @Override
                        public void onSuccess() {
                            splitEnabled = true;
                            deal(deviceBean);
                        }
                    });
                    return 0;
                } else {
                    return 2;
                }
            } else {
                // Reached when the link failed earlier; every later call shows this toast and
                // returns 4.
                ToastUtil5.showToast(activity.getBaseContext(), "split bundle no support");
                return 4;
            }
        } else {
            splitCallerService.enableSplit(new EnableSplitCallback() {
                @Override
                public void onSuccess() {
                    splitActive = true;
                    deal(deviceBean);
                }
            });
        }

        return 0;
    }

    @Override
    public void onCancel() {

    }
}
