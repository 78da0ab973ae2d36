/*
 * Picks how a device's panel opens, and onDeal returns a code for it. It returns 4 when product or
 * UI info is missing, the RN bundle was not found, or the panel is native. It returns 0 when a
 * missing bundle is handed to the load manager or an i18n update starts, and 2 in every other
 * case. The PanelLoadManager built by the constructor calls back here to match events through
 * matchesDevice, to open the RN panel, or to run deal again on the stored device.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.syteno.stencil.global.model.I18nUpdateModel;

public class DevicePanelOpener extends DealHandler<DeviceBean> {

    public DeviceBean device;
    /**
     * Stays -1 unless the two-argument constructor sets it; it is used for matching when the type
     * is not 1, and when opening panels.
     */
    public long cacheId = -1;

    public PanelLoadManager panelLoadManager;
    public Activity activity;
    public I18nUpdateModel i18nModel;

    public DevicePanelOpener(Activity activity) {
        this.activity = activity;
        initPanelLoader(activity);
    }

    public DevicePanelOpener(Activity activity, long cacheId) {
        this(activity);
        this.cacheId = cacheId;
    }

    @Override
    public void onCancel() {
        if (i18nModel != null) {
            i18nModel.removeListener();
        }

        panelLoadManager.bdpdqbp();
    }

    @Override
    public int onDeal(DeviceBean bean) {
        // Stored first so that later callbacks can run deal again on the same device, and so that
        // matchesDevice can read its id.
        device = bean;

        int result = 2;

        ProductBean productBean = bean.getProductBean();
        if (productBean == null) {
            return 4;
        }

        UiInfo uiInfo = productBean.getUiInfo();
        if (uiInfo == null) {
            return 4;
        }

        if (TextUtils.equals("RN", uiInfo.getType())) {
            if (!bean.getRnFind()) {
                UpdateChecker.create(activity).checkForUpdate();
                return 4;
            }

            // The ui string splits on underscores into an id and a version, so "abc_1.2" gives ui
            // "abc" and version "1.2".
            String[] st = productBean.getUiInfo().getUi().split("_");
            String ui = st[0];
            String version = st[1];
            BundleFileResolver.recordUi(ui);
            // The split flag key joins ui, phase and "split": ui "abc" with phase "2" reads the
            // key "abc2split".
            boolean isSplit = MmkvStorage.getBoolean2(ui + uiInfo.getPhase() + "split");
            if (isSplit) {
                PanelSplitCallerService panelSplitCallerService = (PanelSplitCallerService) ServiceLocator.getInstance().getService(PanelSplitCallerService.class.getName());
                panelSplitCallerService.prepareSplit();
            }

            boolean hasPanelCache = isSplit
                    ? BundleFileResolver.hasSplitPanel(ui, version, bean.getAppRnVersion())
                    : BundleFileResolver.hasPanel(ui, version, bean.getAppRnVersion());

            // A missing bundle goes to the load manager, which reports back through the listener
            // from initPanelLoader; 0 is returned in the meantime.
            if (!hasPanelCache) {
                panelLoadManager.bdpdqbp(bean, cacheId, ui, version);
                return 0;
            }

            // Cached bundle with stale i18n: on success the downloaded flag is inverted and deal
            // runs again; on failure only an error toast is shown.
            if (DevicePanelHelper.needsI18nUpdate(bean)) {
                i18nModel = DevicePanelHelper.createI18nModel(activity, bean.getProductId(), bean.getI18nTime());
                i18nModel.startUpdate(new I18nUpdateModel.I18nUpdateListener() {
                    @Override
                    public void onSuccess() {
                        DevicePanelHelper.setI18nDownloaded(bean, !DevicePanelHelper.isI18nDownloaded(bean));
                        ProgressUtils.dismissFullPageLoadingIfAllowed();
                        deal(device);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        ProgressUtils.dismissFullPageLoadingIfAllowed();
                        ToastUtil5.showErrorToast(ServiceLocator3.getApplication(), errorMessage);
                    }
                });

                result = 0;
            }
        }
        // native panel
        else if (TextUtils.equals("NA", productBean.getUiInfo().getType())) {

            result = 4;
            ToastUtil5.showToast(activity.getBaseContext(), "native panel,version not support.");
        } else {
            result = 2;
        }

        return result;
    }

    /**
     * Runs from the constructor, so the manager exists before onDeal or onCancel is called. Its
     * panel opener uses the stored cacheId, not the cacheDeviceId it receives.
     */
    public final void initPanelLoader(Activity activity) {
        panelLoadManager =
                new PanelLoadManager(new PanelLoadManager.OnPanelLoadListener() {
                    @Override
                    public boolean bdpdqbp(String devId, Long cacheDeviceId, int jumpType) {
                        return matchesDevice(devId, cacheDeviceId, jumpType);
                    }

                    @Override
                    public void bdpdqbp(DeviceBean deviceBean, long cacheDeviceId, String ui, String version) {
                        DevicePanelHelper.openRnPanel(activity,
                                deviceBean, getCacheId(), ui, version, false, null);
                    }

                    @Override
                    public void bdpdqbp() {
                        deal(getDevice());
                    }
                }, activity);
    }

    /**
     * Type 1 compares device ids, so onDeal must have stored a device first; other types compare
     * cacheId values.
     */
    public final boolean matchesDevice(String devId, Long cacheId, int type) {
        boolean result;
        if (type == 1) {
            result = devId.equals(device.getDevId());
        } else {
            result = cacheId.equals(getCacheId());
        }

        return result;
    }

    private DeviceBean getDevice() {
        return device;
    }

    private long getCacheId() {
        return cacheId;
    }
}
