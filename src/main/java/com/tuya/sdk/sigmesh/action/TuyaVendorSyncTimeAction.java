/*
 * An acknowledged vendor-model message, opcode 0xCA with reply 0xCD, that syncs time, time zone
 * and location. The first request byte is echoed in the three-byte header. Its low three bits
 * choose which fields carry values: bit 2 for the current time, bit 1 for the time zone and bit 0
 * for location. Any field not selected is zero-filled. The header is followed by the time, then
 * the time zone, then longitude before latitude.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.SecureUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TuyaVendorSyncTimeAction extends VendorModelMessageAcked {

    public static final int mCompanyIdentifier = 0x07D0;
    public static int OP_CODE = 0xCA;
    public static int BACK_OP_CODE = 0xCD;

    public byte[] request = null;
    public String latitude;
    public String longitude;

    public TuyaVendorSyncTimeAction(byte[] request, String latitude, String longitude) {
        this(request, latitude, longitude, OP_CODE);
    }


    @Override
    public byte[] assembleMessageParameters() {
        byte[] appKey = mAppKey;
        mAid = SecureUtils.calculateK4(appKey);
        byte[] dataFlag = new byte[]{0x02, 0x0B, 0x00};

        int flag = 0;
        if (request != null && request.length > 0) {
            flag = (request[0] & 0xFF);
            dataFlag[2] = request[0];
        }

        // For example, flag 0x06 sends the time and time zone but no location, and flag 0x01 sends
        // only the location.
        boolean isTime = ((flag >> 2) & 0x01) == 1;
        boolean isTimeZone = ((flag >> 1) & 0x01) == 1;
        boolean isLocation = (flag & 0x01) == 1;

        byte[] timeBytes = new byte[4];
        byte[] timezoneBytes = new byte[2];
        byte[] latitudeBytes = new byte[2];
        byte[] longitudeBytes = new byte[2];
        if (isTime) {
            // Whole seconds since the epoch, narrowed to int.
            long time = System.currentTimeMillis() / 1000;
            timeBytes = ByteHelper.intToByte4((int) time);
        } else{
            Arrays.fill(timeBytes, (byte) 0);
        }

        if (isTimeZone) {
            timezoneBytes = ByteHelper.intToByte2(ByteHelper.getTimeZoneIntValueBy100Times());
        } else{
            Arrays.fill(timezoneBytes, (byte) 0);
        }

        if (isLocation) {
            // Coordinates are scaled by 100 and truncated toward zero, so "30.256" becomes 3025
            // and "-120.5" becomes -12050.
            int _latitude = (int) (parseDouble(latitude) * 100);
            int _longitude = (int) (parseDouble(longitude) * 100);
            latitudeBytes = ByteHelper.intToByte2(_latitude);
            longitudeBytes = ByteHelper.intToByte2(_longitude);
        } else{
            Arrays.fill(latitudeBytes, (byte) 0);
            Arrays.fill(longitudeBytes, (byte) 0);
        }


        List<byte[]> buffer = new ArrayList<>();
        buffer.add(dataFlag);// 3
        buffer.add(timeBytes);// 4
        buffer.add(timezoneBytes);// 2
        buffer.add(longitudeBytes);// 2
        buffer.add(latitudeBytes);// 2
        return ByteHelper.mergeByteList(buffer);
    }

    /**
     * Any string that cannot be parsed, null included, yields 0 after its stack trace is printed.
     */
    private double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getBackOpCode() {
        return BACK_OP_CODE;
    }

    public int getOPCode() {
        return OP_CODE;
    }

    public TuyaVendorSyncTimeAction(byte[] request, String latitude, String longitude, int setOpcode) {
        super(131072004, mCompanyIdentifier, setOpcode, BACK_OP_CODE, null);
        this.request = request;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
