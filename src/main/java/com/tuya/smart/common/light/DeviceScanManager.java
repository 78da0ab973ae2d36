/*
 * Runs two device discoveries side by side for the current home: a BLE scan through
 * BlueScanManager2 that reports to scanCallback, and a lightning search through
 * ITyLightningSearchManager. Each device found becomes a DeviceScanConfigBean with a numeric
 * device type. The bean is appended to scanResults, de-duplicated by uuid through seenUuids, and
 * posted via DeviceScanEventPoster after the stored IResponse is notified. flushResults later
 * sorts the results into single and lightning kinds, stops the search that found something and
 * clears the lists, while finishSearch restarts only the searches whose kind is still missing. The
 * restarting, discoverShown, discoverStarted and pendingDiscover flags decide when
 * showDiscoverPage opens the discovery screen.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.activator.auto.ui.discover.activity.TyDeviceDiscoverActivity;
import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.config.api.IResponse;
import com.tuya.smart.activator.core.api.ITyLightningSearchManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean;
import com.tuya.smart.activator.core.api.callback.IDataResponse;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceScanManager {

    /**
     * Seconds. The lightning search gets it as both timeout and duration, and the BLE scan gets it
     * multiplied by 1000, giving 120000 ms.
     */
    public static final Long SCAN_TIMEOUT = 120L;
    public static final Long SCAN_DURATION = SCAN_TIMEOUT;
    public static DeviceScanManager INSTANCE = new DeviceScanManager();
    /**
     * Set by flushResults once a result of type 2, 4, 5, 6 or 7 is seen; this class only ever sets
     * it to true, and while it is true finishSearch skips the BLE scan.
     */
    public boolean hasSingleDevice = false;
    /**
     * Same as hasSingleDevice but for type 9 results; while it is true finishSearch skips the
     * lightning search.
     */
    public boolean hasLightningDevice = false;
    /**
     * True while a lightning search is running; it guards stopLightningSearch so stopSearch is
     * called at most once per start.
     */
    public boolean scanning;
    /**
     * True while a BLE scan started by startTimedSearch is running; it guards stopTimedSearch in
     * the same way.
     */
    public boolean timeoutActive;
    public boolean discoverStarted;
    public boolean discoverShown;
    /**
     * Asks the next showDiscoverPage call, after the first display, to open the screen again;
     * showDiscoverPage clears it when it does.
     */
    public boolean pendingDiscover;
    /**
     * True between startSearch and the next finishSearch or flushResults; while it is set,
     * flushResults keeps the results and showDiscoverPage opens the screen once.
     */
    public boolean restarting;

    /**
     * Callback from the last startTimedSearch that actually started a scan; it is notified before
     * each new BLE result is posted.
     */
    public IResponse pendingResponse;

    public ITyLightningSearchManager lightningManager;

    public OnScanCallback scanCallback = new OnScanCallback() {
        @Override
        public void bdpdqbp(TyDiscoverDeviceData deviceData) {
            DeviceScanConfigBean configBean = null;
            if (!TextUtils.isEmpty(deviceData.getUuid())) {
                if (!seenUuids.containsKey(deviceData.getUuid())) {
                    seenUuids.put(deviceData.getUuid(), deviceData.getUuid());
                    configBean = buildScanConfig(deviceData);
                }
            } else if (!TextUtils.isEmpty(deviceData.getId())) {
                configBean = buildScanConfig(deviceData);
            }
            // Null means the device was already seen, had neither uuid nor id, or is a mesh device
            // with an unsupported config type or no product id.
            if (configBean != null) {
                if (pendingResponse != null) {
                    pendingResponse.onResponse();
                }
                DeviceScanEventPoster.postScanConfig(configBean);
            }
        }
    };

    public List<DeviceScanConfigBean> scanResults = new ArrayList<>();
    public Map<String, String> seenUuids = new HashMap<>();

    /**
     * Returns the shared INSTANCE. Only if that public field has been set to null does a caller
     * get a fresh object, and that object is not stored, so it shares no state with later calls.
     */
    public static DeviceScanManager getInstance() {
        if (INSTANCE == null) {
            return new DeviceScanManager();
        }
        return INSTANCE;
    }

    /**
     * Clearing seenUuids here lets devices found earlier be reported again by the next search.
     */
    public void stopAllSearches() {
        stopTimedSearch();
        stopLightningSearch();
        clearResults();
    }

    public void stopLightningSearch() {
        if (scanning) {
            scanning = false;
            if (lightningManager != null) {
                lightningManager.stopSearch();
            }
        }
    }

    /**
     * Stops everything, then restarts only the searches whose device kind flushResults has not yet
     * found. For example, after a type 9 result only the BLE scan restarts. Both searches use the
     * same response.
     */
    public void finishSearch(IResponse response) {
        restarting = false;
        stopAllSearches();
        if (!hasSingleDevice) {
            startTimedSearch(response);
        }
        if (!hasLightningDevice) {
            searchLightning(response);
        }
    }

    /**
     * Begins a restart round: only the BLE scan starts, and resetting discoverStarted lets
     * showDiscoverPage open the screen once for this round.
     */
    public void startSearch(IResponse response) {
        stopAllSearches();
        restarting = true;
        discoverStarted = false;
        startTimedSearch(response);
    }

    @SuppressLint("JavaChineseString")
    public void searchLightning(final IResponse searchResponse) {
        // Home tokens take priority, and the search device ids are used only when there are no
        // tokens. With neither, no search starts and scanning stays false.
        List<String> deviceIds = new ArrayList<>();
        List<String> homeTokens = TyDeviceActivator.INSTANCE.getHomeTokens(ActivatorConfig.instance.getCurrentHomeId());
        if (!homeTokens.isEmpty()) {
            deviceIds.addAll(homeTokens);
        } else {
            List<String> searchDevIds = TyDeviceActivator.INSTANCE.getSearchDevIds(ActivatorConfig.instance.getCurrentHomeId());
            if (!searchDevIds.isEmpty()) {
                deviceIds.addAll(searchDevIds);
            }
        }
        if (!deviceIds.isEmpty()) {
            scanning = true;
            if (lightningManager == null) {
                // Created lazily and kept for the later stop and cancel calls.
                lightningManager = TyDeviceActivator.INSTANCE.getLightningSearchManager();
            }
            lightningManager.startSearch(deviceIds, SCAN_TIMEOUT, SCAN_DURATION, new IDataResponse<SearchDeviceInfoBean>() {
                @Override
                public void onResponse(SearchDeviceInfoBean searchDeviceInfoBean) {
                    if (searchDeviceInfoBean != null && searchDeviceInfoBean.getLightningSearchBean() != null) {
                        // A device whose server id is not in the current home stops the whole
                        // lightning search and is cancelled. checkDeviceInHome has already stopped
                        // the search, so this stopLightningSearch call finds scanning false and
                        // does nothing.
                        if (!checkDeviceInHome(searchDeviceInfoBean.getLightningSearchBean().getServerId())) {
                            stopLightningSearch();
                            List deviceBeanList = new ArrayList<>();
                            deviceBeanList.add(searchDeviceInfoBean.getLightningSearchBean());
                            lightningManager.cancelSearch(deviceBeanList);
                        } else if (!seenUuids.containsKey(searchDeviceInfoBean.getLightningSearchBean().getUuid())) {
                            seenUuids.put(searchDeviceInfoBean.getLightningSearchBean().getUuid(), searchDeviceInfoBean.getLightningSearchBean().getUuid());
                            DeviceScanConfigBean configBean = buildLightningConfig(searchDeviceInfoBean);
                            if (searchResponse != null) {
                                searchResponse.onResponse();
                            }
                            DeviceScanEventPoster.postScanConfig(configBean);
                        }
                    }
                }
            });
        }
    }

    /**
     * Matches serverId against the device ids of the current home one by one. A miss also stops
     * the lightning search as a side effect.
     */
    public final boolean checkDeviceInHome(String serverId) {
        boolean isInHome = false;
        List<DeviceBean> deviceBeanList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(ActivatorConfig.instance.getCurrentHomeId());
        for (DeviceBean device : deviceBeanList) {
            if (TextUtils.equals(serverId, device.getDevId())) {
                isInHome = true;
                break;
            }
        }
        if (!isInHome) {
            stopLightningSearch();
        }
        return isInHome;
    }

    /**
     * Lightning results get device type 9 and use the uuid as config id; the bean is always
     * appended to scanResults.
     */
    public final DeviceScanConfigBean buildLightningConfig(SearchDeviceInfoBean deviceInfoBean) {
        DeviceScanConfigBean configBean = new DeviceScanConfigBean();
        configBean.setDeviceConfigId(deviceInfoBean.getLightningSearchBean().getUuid());
        configBean.setDeviceConfigIcon(deviceInfoBean.getIcon());
        configBean.setLightningBean(deviceInfoBean.getLightningSearchBean());
        configBean.setDeviceConfigName(deviceInfoBean.getName());
        configBean.setDeviceType(9);
        scanResults.add(configBean);
        return configBean;
    }

    /**
     * Maps provider and config type to a device type. Single BLE gives 2 for the single config
     * type and 6 otherwise, keyed by uuid. Mesh gives 4 for single, 5 for an exact together type
     * and 7 for a longer type that begins with it, keyed by id. Mesh devices with another config
     * type, or together devices without a product id, return null and are not stored. Any other
     * provider yields a bean with only a name and icon, which is still stored.
     */
    public final DeviceScanConfigBean buildScanConfig(TyDiscoverDeviceData deviceData) {
        DeviceScanConfigBean configBean = new DeviceScanConfigBean();
        configBean.setDeviceConfigName(deviceData.getDeviceName());
        configBean.setDeviceConfigIcon(deviceData.getDeviceIcon());
        if (TextUtils.equals(BleConfigType.PROVIDER_SINGLE_BLE.getType(), deviceData.getProviderName())) {
            configBean.setDeviceConfigId(deviceData.getUuid());
            if (TextUtils.equals(BleConfigType.CONFIG_TYPE_SINGLE.getType(), deviceData.getConfigType())) {
                configBean.setDeviceType(2);
            } else {
                configBean.setDeviceType(6);
            }
        } else if (TextUtils.equals(BleConfigType.PROVIDER_MESH.getType(), deviceData.getProviderName())) {
            configBean.setDeviceConfigId(deviceData.getId());
            if (TextUtils.equals(BleConfigType.CONFIG_TYPE_SINGLE.getType(), deviceData.getConfigType())) {
                configBean.setDeviceType(4);
                // Mesh beans carry the advertised data as a one-element list.
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(deviceData.getData());
                configBean.setData(dataList);
            } else if (deviceData.getConfigType() != null
                    && deviceData.getConfigType().startsWith(BleConfigType.CONFIG_TYPE_TOGETHER.getType())) {
                if (!TextUtils.isEmpty(deviceData.getProductId())) {
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(deviceData.getData());
                    configBean.setData(dataList);
                    // True only for an exact match. For example, a config type made of the
                    // together type plus a suffix fails here and gets type 7.
                    boolean flag = TextUtils.equals(
                            BleConfigType.CONFIG_TYPE_TOGETHER.getType(), deviceData.getConfigType());
                    if (flag) {
                        configBean.setDeviceType(5);
                    } else {
                        configBean.setDeviceType(7);
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
        scanResults.add(configBean);
        return configBean;
    }

    /**
     * Does nothing when there are no results. Otherwise it asks showDiscoverPage to open the
     * screen again and empties the lists so the next report starts fresh.
     */
    public synchronized void markRefresh() {
        if (scanResults.isEmpty()) {
            return;
        }
        pendingDiscover = true;
        clearResults();
    }

    public void startTimedSearch(IResponse response) {
        // Without BLE support, Bluetooth switched on and fine location permission, the call does
        // nothing, leaving pendingResponse and timeoutActive unchanged.
        if (BluetoothHelper.isBleSupported()
                && BluetoothHelper.isBluetoothEnabled()
                && PermissionUtils2.hasPermission("android.permission.ACCESS_FINE_LOCATION", TuyaSdk.getApplication())) {
            pendingResponse = response;
            timeoutActive = true;
            BlueScanManager2.getInstance().startScan(SCAN_TIMEOUT * 1000, scanCallback);
        }
    }

    public void stopTimedSearch() {
        if (timeoutActive) {
            timeoutActive = false;
            BlueScanManager2.getInstance().stopScan(scanCallback);
        }
    }

    /**
     * Needs results to act. While restarting, it opens the screen once per restart round;
     * otherwise it opens it the first time ever, and after that only when pendingDiscover is set,
     * which it clears.
     */
    public void showDiscoverPage(Activity activity) {
        if (scanResults.isEmpty()) {
            return;
        }
        if (restarting) {
            if (!discoverStarted) {
                discoverStarted = true;
                TyDeviceDiscoverActivity.startDiscoverAction(activity, scanResults);
            }
        } else if (!discoverShown) {
            discoverShown = true;
            TyDeviceDiscoverActivity.startDiscoverAction(activity, scanResults);
        } else if (pendingDiscover) {
            pendingDiscover = false;
            TyDeviceDiscoverActivity.startDiscoverAction(activity, scanResults);
        }
    }

    public synchronized void flushResults() {
        if (scanResults.isEmpty()) {
            return;
        }
        // During a restart round the BLE scan is stopped, but the results are kept and no kind
        // flag is set.
        if (restarting) {
            stopTimedSearch();
            restarting = false;
            return;
        }
        List lightningBeans = new ArrayList<>();
        // Any result of type 2, 4, 5, 6 or 7 marks a single device and type 9 marks a lightning
        // device; a bean with any other type counts as neither.
        for (DeviceScanConfigBean configBean : scanResults) {
            if (configBean.getDeviceType() == 2
                    || configBean.getDeviceType() == 6
                    || configBean.getDeviceType() == 4
                    || configBean.getDeviceType() == 5
                    || configBean.getDeviceType() == 7) {
                hasSingleDevice = true;
            } else if (configBean.getDeviceType() == 9) {
                hasLightningDevice = true;
                lightningBeans.add(configBean.getLightningBean());
            }
        }
        // Each kind that was found stops its own search, and each kind still missing sets
        // pendingDiscover. For example, a single type 4 result stops the BLE scan, leaves the
        // lightning search running and sets pendingDiscover.
        if (hasSingleDevice) {
            stopTimedSearch();
        } else {
            pendingDiscover = true;
        }
        if (hasLightningDevice) {
            stopLightningSearch();
        } else {
            pendingDiscover = true;
        }
        // Lightning devices already reported are cancelled in the manager before the lists are
        // cleared.
        if (lightningManager != null && !lightningBeans.isEmpty()) {
            lightningManager.cancelSearch(lightningBeans);
        }
        clearResults();
    }

    /**
     * Empties both the results and the set of seen uuids, so any device can be reported again.
     */
    public final synchronized void clearResults() {
        scanResults.clear();
        seenUuids.clear();
    }
}
