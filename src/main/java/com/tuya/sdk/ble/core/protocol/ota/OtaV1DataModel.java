/*
 * Splits a firmware image into fixed-size OTA frames and tracks how much has been sent. The
 * constructor computes the image's MD5 and CRC32 once; each getRequestPackageData call then takes
 * the next chunk at offsetIndex and advances the frame counter mIndex, so frames must be requested
 * in order and one model serves one transfer.
 */
package com.tuya.sdk.ble.core.protocol.ota;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * u1.0 upgrade model
 */
public class OtaV1DataModel {
    public static final String TAG = "tyble_OtaV1DataModel";

    public int mIndex = 0;
    public int mCrc32 = 0;
    public int maximum = 16;

    public int offsetIndex = 0;

    public byte[] mFirmFile;
    public byte[] md5Value;

    public OtaV1DataModel(byte[] firmFile) {
        mFirmFile = firmFile;
        try {
            // If the digest throws, the exception is only printed, leaving md5Value null and
            // mCrc32 at 0.
            md5Value = MessageDigest.getInstance("MD5").digest(mFirmFile);
            mCrc32 = CRC32Utils.getCrc(mFirmFile);

            this.offsetIndex = 0;
            this.mIndex = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCrc32OfFile() {
        return mCrc32;
    }

    public int getFileLength() {
        return mFirmFile.length;
    }
    public int getIndex() {
        return mIndex;
    }

    public byte[] getRequestPackageData() {

        String log = "getRequestPackage: index = " + this.mIndex
                + ", offset = " + offsetIndex + ", length = " + mFirmFile.length
                + ", percent = " + offsetIndex * 1.0f / mFirmFile.length;
        // Null tells the caller that the whole image has been consumed.
        if (offsetIndex >= mFirmFile.length){
            return null;
        }
        // The data field is always 16 bytes, pre-filled with 0xFF so a short final chunk is
        // padded; a 40-byte image gives chunks of 16, 16 and 8 if the slice stops at the image
        // end, and the last is followed by eight 0xFF bytes. The copy below needs each chunk to
        // fit in 16 bytes.
        byte[] subBuffAdvance = new byte[16];

        Arrays.fill(subBuffAdvance, (byte) 0xFF);

        byte[] subBuff = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        offsetIndex += subBuff.length;
        System.arraycopy(subBuff, 0, subBuffAdvance, 0, subBuff.length);

        byte[] seq = ByteUtil.int2twoBytes(mIndex);

        // The CRC covers the padded 16 bytes, padding included, and follows the data, giving a 2 +
        // 16 + 2 byte frame.
        int crc4 = BLEJniLib.crc4otaPackage(subBuffAdvance, subBuffAdvance.length);
        byte[] checkSum = ByteUtil.int2twoBytes(crc4);
        mIndex++;

        List<byte[]> byteList = new ArrayList<>(3);
        byteList.add(seq);
        byteList.add(subBuffAdvance);
        byteList.add(checkSum);

        return ByteUtil.mergeByteList(byteList);
    }

    public int getUpgradePercent(){
        if (mIndex == 0)
            return 0;
        // For example, 48 of 160 bytes sent gives 30; before the first frame is built the result
        // is 0.
        return (int) (offsetIndex * 1.f / mFirmFile.length * 100);
    }

}
