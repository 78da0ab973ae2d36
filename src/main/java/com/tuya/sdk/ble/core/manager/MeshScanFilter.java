/*
 * Turns raw BLE advertisement bytes into ScanDeviceBean results for mesh devices still awaiting
 * setup. scanDataMeshFilter first tries the Tuya mesh parser and accepts its result only when the
 * mesh name is the factory default. Otherwise it applies the same SIG check as
 * scanDataSigMeshFilter, which needs the provisioning service UUID both in the advertised UUID
 * list and as a service data key, and passes that service data to the SIG parser. Every accepted
 * result goes through generateScanDevData, which picks a config type and a display name. mUuids is
 * shared static state that the static initializer fills once.
 */
package com.tuya.sdk.ble.core.manager;

import android.os.ParcelUuid;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.scan.BlueMeshSearchFilter;
import com.tuya.sdk.ble.core.scan.FilterUtil;
import com.tuya.sdk.ble.core.scan.SigMeshSearchFilter;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeshScanFilter {
    public static final String TAG = "MeshScanFilter";
    public static final String MESH_DEFAULT_FACTORY_NAME = "out_of_mesh";
    public static final UUID MESH_PROVISIONING_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    /**
     * Filled by the static block below. The filters use element 0 as the key into the service data
     * map, so that entry must stay first.
     */
    public static List<ParcelUuid> mUuids = new ArrayList();

    public static final String CONFIG_TYPE_SINGLE = "config_type_single";
    public static final String CONFIG_TYPE_TOGETHER = "config_type_together";
    public static final String CONFIG_TYPE_SIG_TOGETHER =  "config_type_together_sig";
    public static final String KEY_CONFIG_TYPE = "configType";

    public static ScanDeviceBean generateScanDevData(SearchDeviceBean meshSearchDeviceBean) {
        ScanDeviceBean scanDeviceBean = new ScanDeviceBean();
        // The id keeps the address exactly as given, while the mac field below is normalized.
        scanDeviceBean.setId(meshSearchDeviceBean.getMacAdress());
        // The whole search bean is serialized with fastjson, so consumers can recover every parsed
        // field.
        scanDeviceBean.setData(JSON.toJSONString(meshSearchDeviceBean));
        scanDeviceBean.setProviderName("MeshProvider");
        if(!TextUtils.isEmpty(meshSearchDeviceBean.getMacAdress())) {
            // Strips colons and lowercases, so "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff". An
            // empty or null address leaves mac unset.
            scanDeviceBean.setMac(meshSearchDeviceBean.getMacAdress().replace(":","").toLowerCase());
        }
        // a vendor id ending in 08 marks a sub gateway
        String deviceType = String.format("%04X", meshSearchDeviceBean.getVendorId());
        if (deviceType.endsWith("08")) {
            scanDeviceBean.setConfigType(CONFIG_TYPE_SINGLE);
            scanDeviceBean.setName("New Gateway");
        }  else {
            if (meshSearchDeviceBean instanceof SigMeshSearchDeviceBean) {
                scanDeviceBean.setConfigType(CONFIG_TYPE_SIG_TOGETHER);
                scanDeviceBean.setName("SIG Mesh");
            } else {
                scanDeviceBean.setConfigType(CONFIG_TYPE_TOGETHER);
                scanDeviceBean.setName("Bluetooth Device");
            }
            
        }

        // Product id bytes are optional. Without them the product id stays unset.
        if(meshSearchDeviceBean.getProductId() != null) {
            String productID = FilterUtil.byteToAsciiString(meshSearchDeviceBean.getProductId());
            scanDeviceBean.setProductId(productID);
        }
        scanDeviceBean.setIsbind(false);
        return scanDeviceBean;
    }

    public static ScanDeviceBean scanDataMeshFilter(String name, String address, int rssi, byte[] scanRecord) {
        SearchDeviceBean meshSearchDeviceBean = BlueMeshSearchFilter.parseSearchResult(null, scanRecord, address, name, rssi);
        // A null parse, or a device whose mesh name differs from the factory one, falls through to
        // the SIG check instead of being reported.
        if (meshSearchDeviceBean != null && TextUtils.equals(MESH_DEFAULT_FACTORY_NAME, meshSearchDeviceBean.getMeshName())) {
            return generateScanDevData(meshSearchDeviceBean);
        } else {
            ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
            // Returns null unless the device advertises every UUID in mUuids and carries service
            // data under the provisioning UUID.
            if((record != null) && (record.getServiceUuids() != null) && record.getServiceUuids().containsAll(mUuids) &&
                    record.getServiceData().containsKey(mUuids.get(0))) {
                SearchDeviceBean searchDeviceBean = SigMeshSearchFilter.parseSearchResult(scanRecord, record.getServiceData(mUuids.get(0)), address, name, rssi);
                if(searchDeviceBean == null) {
                    return null;
                }
                return generateScanDevData(searchDeviceBean);
            }
        }
        return null;
    }

    /**
     * Runs the same SIG check as the fallback in scanDataMeshFilter but never tries the Tuya mesh
     * parser.
     */
    public static  ScanDeviceBean scanDataSigMeshFilter(String name, String address, int rssi, byte[] scanRecord){
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        if((record != null) && (record.getServiceUuids() != null) && record.getServiceUuids().containsAll(mUuids) &&
                record.getServiceData().containsKey(mUuids.get(0))) {
            SearchDeviceBean searchDeviceBean = SigMeshSearchFilter.parseSearchResult(scanRecord, record.getServiceData(mUuids.get(0)), address, name, rssi);
            if(searchDeviceBean == null) {
                return null;
            }
            return generateScanDevData(searchDeviceBean);
        }
        return null;
    }

    static {
        mUuids.add(new ParcelUuid(MESH_PROVISIONING_UUID));
    }
}
