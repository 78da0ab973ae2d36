/*
 * Decodes a mesh device's advertising record into a SearchDeviceBean using fixed offsets. The
 * mesh-name field starts at byte 3, the position of the next field follows from the name length,
 * and the remaining values sit at fixed distances after that. The whole parse runs inside one try,
 * so a malformed or short record yields null instead of an exception.
 */
package com.tuya.sdk.ble.core.scan;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public class BlueMeshSearchFilter {
    public static final String TAG = "ble_search";

    public static final int MESH_NAME_POS = 3;
    public static final int MESH_NAME_MAX_LENGTH = 16;

    public static final int MAC_PREFIX_LENGTH = 6;
    public static final int PRODUCT_ID_LENGTH = 8;

    @SuppressLint("MissingPermission")
    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
        // This overload calls methods on device, so it needs a non-null device; the other overload
        // accepts null.
        return parseSearchResult(device, scanRecord, device.getAddress(), device.getName(), rssi);
    }
    
    public static SearchDeviceBean parseSearchResult(BluetoothDevice device, byte[] scanRecord,
        String macAddress, String name, int rssi) {


        // A null scanRecord under any other name still ends as null, through the exception caught
        // below.
        if (TextUtils.equals(name, "out_of_mesh") && scanRecord == null) {
            return null;
        }
        try {
            // Byte 3 is the name field's length, which counts its type byte, so the name is one
            // byte shorter and starts at index 5; lengths 0 to 16 are accepted.
            int meshNameLength = (scanRecord[MESH_NAME_POS] & 0xFF) - 1;
            if (meshNameLength > MESH_NAME_MAX_LENGTH || meshNameLength < 0) {
                return null;
            }
            // Fixed 16-byte buffer: the unused tail stays zero and is removed by the trim in
            // FilterUtil.bytesToString.
            byte[] meshNameBytes = new byte[MESH_NAME_MAX_LENGTH];
            System.arraycopy(scanRecord, MESH_NAME_POS + 1 + 1, meshNameBytes, 0, meshNameLength);

            // The next field starts right after the name; byte 3 = 5 gives a 4-byte name at 5 to 8
            // and this length byte at 9.
            int macLengthPos = MESH_NAME_POS + 1 + meshNameLength + 1;
            int macLength = (scanRecord[macLengthPos] & 0xFF) - 1;
            if (macLength <= 0) {
                String message = "mac length is " + macLength;
                return null;
            }
            byte[] macBytes = new byte[macLength];
            System.arraycopy(scanRecord, macLengthPos + 1 + 1, macBytes, 0, macLength);

            // Skips that field plus four more bytes. Continuing the example with byte 9 = 7 (6
            // data bytes at 11 to 16), vendorIdPos is 9 + 1 + 6 + 1 + 4 = 21: six bytes at 21 to
            // 26, vendor id at 27 to 28, status at 29, mesh address at 30 to 31, product id at 32
            // to 39, version characters at 40 to 41.
            int vendorIdPos = macLengthPos + 1 + macLength + 1 + 4;

            byte[] macAddressBytes = new byte[MAC_PREFIX_LENGTH];
            System.arraycopy(scanRecord, vendorIdPos, macAddressBytes, 0, MAC_PREFIX_LENGTH);

            // The vendor id is big-endian, high byte first.
            int vendorId = ((scanRecord[vendorIdPos + MAC_PREFIX_LENGTH] & 0xFF) << 8) + (scanRecord[vendorIdPos + MAC_PREFIX_LENGTH + 1] & 0xFF);
            int status = scanRecord[vendorIdPos + MAC_PREFIX_LENGTH + 2] & 0xFF;
            int adressLow = scanRecord[vendorIdPos + MAC_PREFIX_LENGTH + 3] & 0xFF;
            // The mesh address is little-endian: low byte first, then the high byte shifted by 8,
            // so 0x34, 0x12 gives 0x1234; this variable holds the full address.
            int adressHight = adressLow + ((scanRecord[vendorIdPos + MAC_PREFIX_LENGTH + 3 + 1] & 0xFF) << 8);

            byte[] productId = new byte[PRODUCT_ID_LENGTH];
            System.arraycopy(scanRecord, vendorIdPos + MAC_PREFIX_LENGTH + 5, productId, 0, PRODUCT_ID_LENGTH);

            byte[] protocolCategoryBytes = new byte[3];
            System.arraycopy(scanRecord, vendorIdPos + MAC_PREFIX_LENGTH + 5 + PRODUCT_ID_LENGTH, protocolCategoryBytes, 0, 2);
            StringBuffer versionSb = new StringBuffer();
            char[] major = new char[1];
            // Each version byte is taken as one character, so bytes '1' and '2' give "1.2".
            major[0] = (char) scanRecord[vendorIdPos + MAC_PREFIX_LENGTH + 5 + PRODUCT_ID_LENGTH];
            versionSb.append(major);
            versionSb.append('.');
            char[] minor = new char[1];
            minor[0] = (char) scanRecord[vendorIdPos + MAC_PREFIX_LENGTH + 5 + PRODUCT_ID_LENGTH + 1];
            versionSb.append(minor);

            SearchDeviceBean deviceBean = new SearchDeviceBean();
            deviceBean.setMeshName(FilterUtil.bytesToString(meshNameBytes));
            deviceBean.setRssi(rssi);
            if (device != null) {
                deviceBean.setDevice(device);
            }
            deviceBean.setScanRecord(scanRecord);
            // The MAC comes from the caller, not from the record.
            deviceBean.setMacAdress(macAddress);
            deviceBean.setVendorId(vendorId);
            deviceBean.setMeshAddress(adressHight);
            deviceBean.setStatus(status);
            deviceBean.setVersion(versionSb.toString());
            deviceBean.setProductId(productId);
            return deviceBean;
        } catch (Exception e) {
            return null;
        }

    }

}
