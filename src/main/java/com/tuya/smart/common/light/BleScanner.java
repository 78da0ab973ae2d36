/*
 * Runs a BLE scan through the home SDK's BLE operator and reports each newly seen device once to
 * the caller's OnScanCallback, after a product-info lookup. startScan stores the scan types and
 * callback, builds the LeScanSetting from them and starts the scan. Each result is checked by id
 * against scanDevices, recorded, then passed to fetchProductInfo. Both success and failure of that
 * lookup end in deliverDevice.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.bluescan.api.OnScanCallback;
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData;
import com.tuya.smart.activator.bluescan.bean.TyNewProductInfo;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备扫描,对新发现的设备查询产品信息后回调.
 * <p>
 * 注意:不使用的时候需要调用 stopScan 停止扫描.
 */
public class BleScanner {
    /**
     * Devices already reported during the current scan, matched by id; emptied by stopScan.
     */
    private List<ScanDeviceBean> scanDevices = new ArrayList<>();
    private OnScanCallback scanCallback;
    private List<ScanType> scanTypes = new ArrayList<>();
    private ProductInfoBusiness productInfoLoader = new ProductInfoBusiness();


    public static BleScanner create() {
        return new BleScanner();
    }

    /**
     * Linear search by id, so a device that keeps advertising is looked up and delivered only the
     * first time it appears.
     */
    private boolean hasDevice(ScanDeviceBean deviceBean) {
        if (scanDevices == null || scanDevices.isEmpty()) {
            return false;
        }
        for (ScanDeviceBean bean : scanDevices) {
            if (bean.getId().equals(deviceBean.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param scanTypes 搜索设备的方式
     * @param time      自定义扫描的时间,最小值60000
     * @param callback  发现设备后的回调
     */
    public void startScan(List<ScanType> scanTypes, long time, OnScanCallback callback) {

        // A null or empty list returns without scanning and keeps the previous types and callback.
        if (scanTypes == null || scanTypes.isEmpty()) {
            return;
        }
        // Must be set before buildScanSetting runs, because that method reads this field, not a
        // parameter.
        this.scanTypes = scanTypes;
        this.scanCallback = callback;

        TuyaHomeSdk.getBleOperator().startLeScan(buildScanSetting(time),
                new TyBleScanResponse() {
                    @Override
                    public void onResult(final ScanDeviceBean bean) {
                        String message = "scan device onResult: " + bean.toString();
                        if (hasDevice(bean)) {
                            return;
                        }
                        // Recorded before the asynchronous lookup returns, so a second result with
                        // the same id arriving meanwhile is dropped.
                        scanDevices.add(bean);
                        fetchProductInfo(bean);

                    }
                });
    }

    private LeScanSetting buildScanSetting(long time) {
        LeScanSetting.Builder builder = new LeScanSetting.Builder();
        builder.setRepeatFilter(true);

        // Shorter timeouts are raised to 60000; for example 30000 becomes 60000, while 90000 is
        // kept.
        if (time < 60000) {
            time = 60000;
        }
        builder.setTimeout(time);
        for (ScanType type : scanTypes) {
            builder.addScanType(type);
        }
        String message = "scanType List : " + scanTypes.size();
        return builder.build();
    }

    /**
     * 查询产品信息
     */
    private void fetchProductInfo(final ScanDeviceBean bean) {
        productInfoLoader.fetchProductInfo(bean, new Business.ResultListener<TyNewProductInfo>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TyNewProductInfo tyNewProductInfo, String errorMsg) {
                String message = "onFailure: " + businessResponse.getErrorMsg();
                // A failed lookup still delivers the device, with empty name and icon, so
                // discovery does not depend on the product service.
                deliverDevice(bean, "", "");
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TyNewProductInfo tyNewProductInfo, String apiName) {
                String message = "onSuccess: " + tyNewProductInfo.toString();
                deliverDevice(bean, tyNewProductInfo.getName(), tyNewProductInfo.getIcon());
            }
        });
    }

    /**
     * Synchronized so deliveries from separate lookup callbacks reach scanCallback one at a time.
     */
    private synchronized void deliverDevice(final ScanDeviceBean bean, String name, String
            icon) {

        TyDiscoverDeviceData data = new TyDiscoverDeviceData(bean, name, icon);
        scanCallback.bdpdqbp(data);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {

        TuyaHomeSdk.getBleOperator().stopLeScan();
        // Clearing after the stop means a later startScan reports previously seen devices again.
        if (scanDevices != null) {
            scanDevices.clear();
        }

    }
}
