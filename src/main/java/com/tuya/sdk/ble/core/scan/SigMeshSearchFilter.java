/*
 * Parses BLE advertisements from SIG-mesh devices. parseSearchResult fills a
 * SigMeshSearchDeviceBean from the caller's values, the mesh beacon in the scan record and the
 * device fields in the service data. The beacon path walks the record's length-type-value fields
 * twice: isMeshBeacon looks for a field of type 0x2B, getMeshBeaconData copies that field's
 * payload, and getMeshBeacon picks the beacon class from the payload's first byte. parserBean is a
 * general lookup of one field's content by type.
 */
package com.tuya.sdk.ble.core.scan;

import com.tuya.sdk.sigmesh.bean.SecureNetworkBeacon;
import com.tuya.sdk.sigmesh.bean.UnprovisionedBeacon;
import com.tuya.smart.android.blemesh.bean.MeshBeacon;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SigMeshSearchFilter {
    public static final String TAG = "sig_ble_search";

    public static SearchDeviceBean parseSearchResult(byte[] scanRecord, byte[] serviceData,
                                                     String macAddress, String name, int rssi) {
        SigMeshSearchDeviceBean sigMeshSearchDeviceBean = new SigMeshSearchDeviceBean();
        // These fields are set before the service-data check, but when that check fails the bean
        // is dropped and null is returned.
        sigMeshSearchDeviceBean.setType(1);
        sigMeshSearchDeviceBean.setMacAdress(macAddress);
        sigMeshSearchDeviceBean.setScanRecord(scanRecord);
        sigMeshSearchDeviceBean.setRssi(rssi);
        // getMeshBeacon accepts a null scanRecord and returns null for it.
        sigMeshSearchDeviceBean.setMeshBeacon(getMeshBeacon(scanRecord));
        sigMeshSearchDeviceBean.setMeshName(name);
        if (serviceData == null || serviceData.length < 16) {
            return null;
        }
        byte[] macBytes = new byte[6];
        byte[] category = new byte[2];
        byte[] productIdByte = new byte[8];
        // Service data layout: 6 MAC bytes, 2 category bytes and 8 product-id bytes, hence the
        // 16-byte minimum; bytes after the first 16 are ignored.
        System.arraycopy(serviceData, 0, macBytes, 0, 6);
        System.arraycopy(serviceData, 6, category, 0, 2);
        System.arraycopy(serviceData, 8, productIdByte, 0, 8);
        String macAddressFromService = FilterUtil.bytesToHexString(macBytes, ":");

        // Category bytes are read little-endian as lowercase hex, so {0x08, 0x01} gives "0108".
        String categoryStr = String.format("%02x", category[1] & 0xff) + String.format("%02x", category[0] & 0xff);
        String productId = FilterUtil.byteToAsciiString(productIdByte);
        sigMeshSearchDeviceBean.setProductId(productIdByte);
        sigMeshSearchDeviceBean.setCategory(categoryStr);
        return sigMeshSearchDeviceBean;
    }


    public static byte[] parserBean(int type, byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord);
        try {
            // Each field is a length byte, a type byte and length − 1 content bytes, so the length
            // counts the type byte. The loop stops on a zero length; running past the end throws
            // BufferUnderflowException, which is caught and gives null. For example, {0x02, 0x01,
            // 0x06, 0x00} with type 1 returns {0x06}.
            for (byte length = buffer.get(); (length & 0xFF) > 0; length = buffer.get()) {
                int beanCode = buffer.get() & 0xFF;
                byte[] content = new byte[(length & 0xFF) - 1];
                if (beanCode == type) {
                    buffer.get(content);
                    return content;
                } else {
                    buffer.get(content);
                }
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }
        return null;
    }



    public static MeshBeacon getMeshBeacon(final byte[] scanRecord) {
        if (null != scanRecord) {
            final byte[] beaconData = getMeshBeaconData(scanRecord);
            if (null == beaconData || beaconData.length == 0) {
                return null;
            }

            final byte type = beaconData[0];
            // The payload's first byte selects the beacon kind; any other value returns null.
            if (type == 0x00) {
                final UnprovisionedBeacon beacon = new UnprovisionedBeacon(beaconData);
                return beacon;
            }

            if (type == 0x01) {
                final SecureNetworkBeacon beacon = new SecureNetworkBeacon(beaconData);
                return beacon;
            }
        }

        return null;
    }

    /**
     * Extracts mesh beacon data from the given scan record.
     *
     * @param advertisementData scan record emitted by the advertiser
     * @return mesh beacon data or null
     */
    public static byte[] getMeshBeaconData(final byte[] advertisementData) throws IllegalArgumentException {
        if (advertisementData == null) {
            throw new IllegalArgumentException("Advertisement data cannot be null");
        }

        // If isMeshBeacon finds no 0x2B field, null is returned without the second walk.
        boolean isMeshbeacon = isMeshBeacon(advertisementData);
        if (isMeshbeacon) {
            int currentPosition = 0;
            while (currentPosition < advertisementData.length) {
                // After this read, currentPosition points at the type byte, so adding length lands
                // on the next field's length byte. The walk stops on a zero length or on a length
                // byte that is the last byte.
                final int length = unsignedByteToInt(advertisementData[currentPosition++]);
                if (length == 0 || currentPosition >= advertisementData.length) {
                    break;
                }

                final int fieldName = unsignedByteToInt(advertisementData[currentPosition]);
                if (fieldName == 0x2B) {
                    // The payload must fit in the array. For {0x03, 0x2B, 0x00, 0xAA}, length 3
                    // with the type at index 1 needs 2 bytes and 4 − 1 − 1 = 2 remain, so {0x00,
                    // 0xAA} is returned; its first byte 0x00 makes getMeshBeacon build an
                    // UnprovisionedBeacon.
                    if (length - 1 > advertisementData.length - currentPosition - 1) {
                        return null;
                    }
                    final byte[] beaconData = new byte[length - 1];
                    ByteBuffer buffer = ByteBuffer.wrap(advertisementData);
                    ((Buffer) buffer).position(currentPosition + 1);
                    buffer.get(
                            beaconData,
                            0,
                            length - 1
                    );
                    return beaconData;
                }
                currentPosition += length;
            }
        }

        return null;
    }

    /**
     * Returns true if the scan record contains mesh beacon, false otherwise.
     *
     * @param advertisementData scan record emitted by the advertiser
     */
    public static boolean isMeshBeacon(final byte[] advertisementData) throws IllegalArgumentException {
        // A null record throws here, so callers other than getMeshBeacon must check for null
        // first.
        if (advertisementData == null) {
            throw new IllegalArgumentException("Advertisement data cannot be null");
        }

        int currentPosition = 0;
        while (currentPosition < advertisementData.length) {
            final int length = unsignedByteToInt(advertisementData[currentPosition++]);
            if (length == 0 || currentPosition >= advertisementData.length) {
                break;
            }
            final int fieldName = unsignedByteToInt(advertisementData[currentPosition]);
            // The first 0x2B field ends the walk; later fields are not visited.
            if (fieldName == 0x2B) {
                return true;
            }
            currentPosition += length;
        }
        return false;
    }

    /**
     * Converts signed byte to unsigned int
     * @param signedByte signed byte
     * @return unsigned int
     */
    @SuppressWarnings("WeakerAccess")
    public static int unsignedByteToInt(final byte signedByte) {
        // The mask removes sign extension: (byte) 0xFF gives 255 instead of −1.
        return signedByte & 0xff;
    }
}
