/*
 * Holds the state behind a scan-and-configure screen: the scan configs given by setScanConfigs,
 * and two result lists, deviceBeanList for bound devices and activeLimitBeanList for failed
 * entries. The set, prepare, update and collect methods clear and refill those lists for one flow,
 * then call openBindSuccessPage, which hands them to TyBindSuccessManager and registers a
 * listener. When the page reports back, that listener builds an Intent from the lists as they are
 * at that moment and passes it to the view. The open methods start the configuration screens with
 * request codes 2046 to 2049. The failure path shows a dialog whose help button opens a FAQ page
 * found through a domain lookup.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.view.IScanFindConfigView;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity;
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager;
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ScanFindConfigPresenter extends BasePresenter {

    /**
     * Must be an Activity: many methods cast it to Activity, which throws ClassCastException for
     * any other Context.
     */
    public Context mContext;
    public IScanFindConfigView view;
    /**
     * Devices shown as bound on the next result page; the bind-success listener reads this same
     * list when it fires, not a copy taken at registration.
     */
    public List<DeviceBean> deviceBeanList = new ArrayList<>();
    /**
     * Failed entries shown on the result page; refilled together with deviceBeanList by each flow.
     */
    public List<TyDeviceActiveLimitBean> activeLimitBeanList = new ArrayList<>();

    /**
     * Local copy of the scan configs, searched by device config id in updateConfigStatus and
     * findScanConfig.
     */
    public List<DeviceScanConfigBean> deviceScanConfigBeans = new ArrayList<>();


    public ScanFindConfigPresenter(Context context, IScanFindConfigView view) {
        super(context);
        this.mContext = context;
        this.view = view;

    }

    /**
     * Copies the elements into the local list, so later changes to the caller's list are not seen;
     * a null argument throws from addAll.
     */
    public void setScanConfigs(List<DeviceScanConfigBean> scanConfigBeans) {
        deviceScanConfigBeans.clear();
        deviceScanConfigBeans.addAll(scanConfigBeans);
    }

    /**
     * The config is passed as a JSON string; request code 2047 is also used by openBleWifiConfig,
     * while the retry variant below uses 2046.
     */
    public void openFreeScanBind(DeviceScanConfigBean scanConfigBean) {
        Intent intent = new Intent(mContext, FreeScanDeviceBindActivity.class);
        intent.putExtra("configBean", JSON.toJSONString(scanConfigBean));
        ActivityNavigator.startForResult((Activity) mContext, intent, 2047, 0, false);

    }

    public void openFreeScanBindRetry(DeviceScanConfigBean scanConfigBean) {
        Intent intent = new Intent(mContext, FreeScanDeviceBindActivity.class);
        intent.putExtra("configBean", JSON.toJSONString(scanConfigBean));
        ActivityNavigator.startForResult((Activity) mContext, intent, 2046, 0, false);
    }

    /**
     * Starts the screen without a request code from this class, unlike the other open methods.
     */
    public void openLightningBind(List<DeviceScanConfigBean> configBeanList) {
        LightningDeviceBindActivity.openLightningBindAction(mContext, configBeanList);
    }

    /**
     * Sends the serialized config data with mode 0; the variant below sends the config's raw extra
     * string with mode 1; both use request code 2048.
     */
    public void openAddMeshDevice(DeviceScanConfigBean configBean, String extra) {
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(
                mContext, JSON.toJSONString(configBean.getData()), 0,
                configBean.getDeviceConfigId(),
                2048,
                extra);
    }

    public void openAddMeshDeviceWithExtra(DeviceScanConfigBean configBean, String extra) {

        AddMeshDialogActivity.gotoAddMeshDeviceActivity(
                mContext, configBean.getExtra(), 1,
                configBean.getDeviceConfigId(),
                2048,
                extra);
    }

    /**
     * Gateway screen uses request code 2049, apart from the mesh device screens.
     */
    public void openAddMeshGateway(DeviceScanConfigBean configBean) {

        AddMeshGwDialogActivity.gotoAddMeshGwDeviceActivity(
                mContext, JSON.toJSONString(configBean.getData()),
                configBean.getDeviceConfigId(),
                2049);
    }

    public void openBleWifiConfig(DeviceScanConfigBean configBean) {
        SearchBleWifiConfigActivity.Companion.bdpdqbp((Activity) mContext, 2047,
                configBean.getDeviceConfigId());
    }

    /**
     * A null or empty list does nothing; ids missing from the local data cache, or with no device
     * instance, are skipped, and each removal completes asynchronously without being awaited.
     */
    public void removeDevices(List<String> devIdList) {
        if (null == devIdList || devIdList.size() == 0) {
            return;
        }
        for (String devId : devIdList) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null == deviceBean) {
                continue;
            }
            ITuyaDevice tuyaDevice = TuyaHomeSdk.newDeviceInstance(devId);
            if (null == tuyaDevice) {
                continue;
            }
            tuyaDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String s, String s1) {

                }

                @Override
                public void onSuccess() {

                }
            });

        }
    }

    /**
     * On success, an id unknown to the cache still gets a placeholder bean with the id and target
     * as name, so the page has one entry; result type 2.
     */
    public void setSingleBindTarget(String configId, String devId, String target, boolean isSuc) {

        DeviceBean deviceBean;

        if (isSuc) {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null == deviceBean) {
                deviceBean = new DeviceBean();
                deviceBean.setDevId(devId);
                deviceBean.setName(target);
            }
            deviceBeanList.clear();
            deviceBeanList.add(deviceBean);
            activeLimitBeanList.clear();

            openBindSuccessPage(2, configId);
        } else {
            showConfigFailureDialog(2);
        }
    }

    /**
     * Reports one failed entry with an empty success list; since deviceBeanList is empty, the
     * page's result listener returns without calling the view.
     */
    public void setErrorBindTarget(String configId, String errorCode, String errorMsg, String id,
                                   String iconUrl, String name) {

        TyDeviceActiveLimitBean activeLimitBean = new TyDeviceActiveLimitBean();
        activeLimitBean.setErrorCode(errorCode);
        activeLimitBean.setErrorMsg(errorMsg);
        activeLimitBean.setId(id);
        activeLimitBean.setIconUrl(iconUrl);
        activeLimitBean.setName(name);
        deviceBeanList.clear();
        activeLimitBeanList.clear();
        activeLimitBeanList.add(activeLimitBean);

        openBindSuccessPage(2, configId);
    }

    /**
     * Takes all cached devices and failures from DeviceCacheManager, skipping null lists, and
     * opens the page as type 9; a failure shows the dialog for type 9.
     */
    public void prepareMeshBindTargets(String configId, boolean isSuc) {

        deviceBeanList.clear();
        activeLimitBeanList.clear();
        if (isSuc) {
            List<DeviceBean> devIds = DeviceCacheManager.getInstance().getDevices();
            if (null != devIds) {
                deviceBeanList.addAll(devIds);
            }
            List<TyDeviceActiveLimitBean> failedDevices = DeviceCacheManager.getInstance().getActiveLimitDevices();
            if (null != failedDevices) {
                activeLimitBeanList.addAll(failedDevices);
            }
            openBindSuccessPage(9, configId);
        } else {
            showConfigFailureDialog(9);
        }
    }

    /**
     * Same as prepareMeshBindTargets but type 3, for which the result listener also clears the
     * DeviceCacheManager cache.
     */
    public void setBindTargets(String configId, boolean isSuc) {
        deviceBeanList.clear();
        activeLimitBeanList.clear();
        if (isSuc) {
            List<DeviceBean> devIds = DeviceCacheManager.getInstance().getDevices();
            if (null != devIds) {
                deviceBeanList.addAll(devIds);
            }
            List<TyDeviceActiveLimitBean> failedDevices = DeviceCacheManager.getInstance().getActiveLimitDevices();
            if (null != failedDevices) {
                activeLimitBeanList.addAll(failedDevices);
            }
            openBindSuccessPage(3, configId);
        } else {
            showConfigFailureDialog(3);
        }
    }

    /**
     * Like setSingleBindTarget with type 4, but also records the outcome on the matching scan
     * config, whether it succeeded or failed.
     */
    public void setDeviceBindTarget(String configId, String devId, String target, boolean isSuc) {
        DeviceBean deviceBean;

        if (isSuc) {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null == deviceBean) {
                deviceBean = new DeviceBean();
                deviceBean.setDevId(devId);
                deviceBean.setName(target);
            }
            activeLimitBeanList.clear();
            deviceBeanList.clear();
            deviceBeanList.add(deviceBean);

            openBindSuccessPage(4, configId);
        } else {
            showConfigFailureDialog(4);
        }
        updateConfigStatus(configId, isSuc);
    }

    /**
     * Every config with that id is updated, not only the first.
     */
    public void updateConfigStatus(String configId, boolean isSuc) {

        if (deviceScanConfigBeans != null && deviceScanConfigBeans.size() > 0) {
            for (DeviceScanConfigBean deviceScanConfigBean : deviceScanConfigBeans) {
                if (TextUtils.equals(deviceScanConfigBean.getDeviceConfigId(), configId)) {
                    // 4099 marks a successful configuration, 4098 a failed one
                    deviceScanConfigBean.setConfigStatus(isSuc ? 4099 : 4098);
                }
            }
        }
    }


    /**
     * Returns the first config whose id matches, or null when none matches or no configs were set.
     */
    public DeviceScanConfigBean findScanConfig(String configId) {
        DeviceScanConfigBean scanConfigBean;

        if (deviceScanConfigBeans != null && deviceScanConfigBeans.size() > 0) {
            for (DeviceScanConfigBean deviceScanConfigBean : deviceScanConfigBeans) {
                if (TextUtils.equals(deviceScanConfigBean.getDeviceConfigId(), configId)) {
                    scanConfigBean = deviceScanConfigBean;
                    return scanConfigBean;
                }
            }
        }
        return null;
    }

    /**
     * The help button on the dialog opens a FAQ page chosen by the flow type.
     */
    public void showConfigFailureDialog(int devType) {
        FamilyDialogUtils.showWithView((Activity) mContext, "", "", LayoutInflater.from(mContext).inflate(R.layout.config_failure_icon_layout,
                null), mContext.getString(R.string.ty_ez_help), mContext.getString(R.string.ty_ez_status_failed_know), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {

                // Types 2, 4 and 6 use FAQ key "mesh4"; any other type, such as 3 or 9, uses
                // "network".
                if (devType == 2 || devType == 4 || devType == 6) {
                    openDomainPage("faq", "mesh4");
                } else {
                    openDomainPage("faq", "network");
                }

                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                return true;
            }
        });
    }

    /**
     * Linear search by device id; used to keep duplicate ids out of deviceBeanList.
     */
    public final boolean containsDevice(String devId) {

        for (DeviceBean bean : deviceBeanList) {
            if (TextUtils.equals(bean.getDevId(), devId)) {
                return true;
            }
        }
        return false;
    }

    public void startDeviceActivation(List<String> devIds, List<String> introducer) {
        TyDeviceActivator.INSTANCE.cancelTokensAndDevices(devIds, introducer);
    }

    /**
     * A null id list leaves every list untouched; otherwise both lists are rebuilt, duplicate ids
     * are added once and ids missing from the cache are dropped.
     */
    public void updateSelectedDevices(String configId, List<String> devIds, String extra) {
        if (null == devIds) {
            return;
        }

        activeLimitBeanList.clear();
        deviceBeanList.clear();

        for (String devId : devIds) {

            if (containsDevice(devId)) {
                continue;
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                deviceBeanList.add(deviceBean);
            }
        }
        DeviceScanConfigBean configBean = findScanConfig(configId);
        if (configBean != null) {
            configBean.setExtra(extra);
        }

        // Decided by the input count, not deviceBeanList: if every id is unknown to the cache, the
        // page still opens with an empty success list.
        if (devIds.size() == 0) {
            updateConfigStatus(configId, false);
        } else {
            openBindSuccessPage(5, configId);
        }

    }

    /**
     * Queue mode is set when exactly one device is in the success list, as it is when called.
     */
    public final void openBindSuccessPage(int devType, String configId) {
        TyBindSuccessManager.INSTANCE.setBindResult(deviceBeanList, activeLimitBeanList);
        TyBindSuccessManager.INSTANCE.startBindSuccess((Activity) mContext, 0, false, true);
        TyBindSuccessManager.INSTANCE.setQueue(deviceBeanList.size() == 1);
        TyBindSuccessManager.INSTANCE.setResultListener(new IResultListener() {
            @Override
            public void onResult(boolean isPanelOpen, @NotNull List<String> errorIds) {
                // With no bound devices the view is never called, even when failures exist.
                if (deviceBeanList == null || deviceBeanList.isEmpty()) {
                    return;
                }

                // Type 3 used the shared device cache, so it is cleared only once the page has
                // reported back.
                if (devType == 3) {
                    DeviceCacheManager.getInstance().clearAll();
                }

                // Skips the view callback if the screen is already closing.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("isPanelOpen", isPanelOpen);
                intent.putExtra("devType", devType);
                intent.putExtra("configId", configId);
                // The mesh id comes from the first device only, and only when it is a Zigbee
                // sub-device.
                DeviceBean deviceBean = deviceBeanList.get(0);
                if (null != deviceBean) {
                    if (deviceBean.isZigBeeSubDev()) {
                        intent.putExtra("meshId", deviceBean.getMeshId());
                    }
                }
                // Ids from both lists, skipping empty ones, go into config_success_id_list; for
                // example two devices and one failure give three ids.
                ArrayList<String> devIdList = new ArrayList<>();
                for (DeviceBean device : deviceBeanList) {
                    if (TextUtils.isEmpty(device.getDevId())) {
                        continue;
                    }
                    devIdList.add(device.getDevId());
                }
                for (TyDeviceActiveLimitBean limitBean : activeLimitBeanList) {
                    if (TextUtils.isEmpty(limitBean.getId())) {
                        continue;
                    }
                    devIdList.add(limitBean.getId());
                }

                if (errorIds != null && !errorIds.isEmpty()) {
                    // The cast requires errorIds to be an ArrayList at run time.
                    intent.putStringArrayListExtra("config_failure_id_list", (ArrayList<String>) errorIds);
                }
                intent.putStringArrayListExtra("config_success_id_list", devIdList);

                view.onResultByBindDeviceSuccessPage(intent);

            }
        });

    }

    /**
     * Posts to the UI thread so it can be called from SDK callbacks; a null view is skipped.
     */
    public final void hideLoading2() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    public void startLightningSearch(List<LightningSearchBean> searchBeans) {
        TyDeviceActivator.INSTANCE.getLightningSearchManager().cancelSearch(searchBeans);
    }


    /**
     * A home id of 0 ends the call at once, without hiding loading or changing any list.
     */
    public void startDeviceBind(List<DeviceScanConfigBean> scanConfigBeans) {
        long homeId = DeviceActiveManager.getInstance().getHomeId();
        if (homeId == 0) {
            return;
        }

        activeLimitBeanList.clear();
        List<String> devIds = new ArrayList<>();

        final List<DeviceBean> beans = new ArrayList<>();
        // Among selected configs an error bean wins over a device bean; configs with neither are
        // ignored.
        for (DeviceScanConfigBean scanConfigBean : scanConfigBeans) {
            if (scanConfigBean == null || !scanConfigBean.isSelected()) {
                continue;
            }
            if (scanConfigBean.getErrorRespBean() != null) {
                activeLimitBeanList.add(scanConfigBean.getErrorRespBean());
            } else if (scanConfigBean.getDeviceBean() != null) {
                devIds.add(scanConfigBean.getDeviceBean().getDevId());
                beans.add(scanConfigBean.getDeviceBean());
            }
        }
        // With nothing to bind, the page opens only when there are failures, and deviceBeanList is
        // emptied before it opens.
        if (devIds.size() == 0) {
            hideLoading2();
            if (activeLimitBeanList.size() > 0) {
                deviceBeanList.clear();
                openBindSuccessPage(1, null);
            }
        } else {
            // Devices go into deviceBeanList only after the bind succeeds; on error a toast shows
            // the message and deviceBeanList keeps its old content.
            TuyaHomeSdk.newHomeInstance(homeId).bindNewConfigDevs(devIds, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    hideLoading2();
                    ToastUtil5.showToast(mContext, error);
                }

                @Override
                public void onSuccess() {
                    deviceBeanList.clear();
                    deviceBeanList.addAll(beans);
                    hideLoading2();
                    openBindSuccessPage(1, null);
                }
            });
        }
    }

    /**
     * A null or empty list returns before clearing anything; otherwise uses the same selection
     * rule as startDeviceBind but binds nothing and opens the page as type 8.
     */
    public void collectSelectedResults(List<DeviceScanConfigBean> selectedResults) {

        if (selectedResults == null) {
            return;
        }
        int size = selectedResults.size();
        if (size == 0) {
            return;
        }

        activeLimitBeanList.clear();
        deviceBeanList.clear();

        for (DeviceScanConfigBean scanConfigBean : selectedResults) {
            if (scanConfigBean == null || !scanConfigBean.isSelected()) {
                continue;
            }
            if (scanConfigBean.getErrorRespBean() != null) {
                activeLimitBeanList.add(scanConfigBean.getErrorRespBean());
            } else if (scanConfigBean.getDeviceBean() != null) {
                deviceBeanList.add(scanConfigBean.getDeviceBean());
            }
        }
        openBindSuccessPage(8, null);

    }

    /**
     * The domain found is passed as "Uri" to the "tuyaweb" route; an empty domain or an error does
     * nothing.
     */
    public final void openDomainPage(String bizCode, String bizKey) {

        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(bizCode, bizKey, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                if (!TextUtils.isEmpty(domain)) {
                    Bundle bundle = new Bundle();
                    String url = domain;
                    bundle.putString("Uri", url);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle));

                }
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }
}
