/*
 * Runs the same chunked OTA flow for a typed firmware image. The constructor fixes the type, a
 * 4-byte version and the MD5; packageFileInfo describes the file, getFileAccessIndex and
 * setOffsetIndex place the cursor for a resume, and getRequestPackageData emits sequential frames
 * tagged with the type. offsetIndex and mIndex advance with each frame.
 */
package com.tuya.sdk.ble.core.protocol.ota;

import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.sdk.ble.core.utils.TByteUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * u2.0 upgrade model
 */
public class OtaV2DataModel {
    public static final String TAG = "tyble_OtaV2DataModel";

    /**
     * Sent as the first byte of every frame and of the file info; the byte cast keeps only its low
     * 8 bits.
     */
    public int type;

    public int offsetIndex = 0;

    public int maximum = 10;

    public int mIndex;

    public byte[] mFirmFile;

    public byte[] bVersion = new byte[]{0, 0, 0, 0};

    public byte[] md5Value;

    public OtaV2DataModel(int type, String version, byte[] firmFile) {
        this.type = type;
        this.mIndex = 0;
        this.mFirmFile = firmFile;
        try {
            // Dot-separated parts fill bVersion from the last byte backwards, so "1.2.3" becomes
            // {0, 1, 2, 3}. Each part is cast to a byte, keeping its low 8 bits, so 256 becomes 0.
            // A part that is not an integer throws before the digest runs, leaving md5Value null.
            String[] versionToByte = version.split("\\.");
            Arrays.fill(bVersion, (byte) 0x00);
            int size = versionToByte.length;
            for (int i = 0; i < size; i++) {
                bVersion[3 - i] = (byte) Integer.parseInt(versionToByte[size - 1 - i]);
            }
            md5Value = MessageDigest.getInstance("MD5").digest(mFirmFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getFileAccessIndex(OTAFileRep otaFileRep) {
        try {
            // Unlike OtaV1PlusDataModel there is no MD5 check: only the CRC32 of the first
            // alreadyLength bytes must match the device's value. A match returns that length as
            // the resume offset; a mismatch or any exception returns 0.
            if (CRC32Utils.getCrc(ByteUtil.subByte(mFirmFile, 0, otaFileRep.alreadyLength)) == otaFileRep.alreadyCRC32) {
                return otaFileRep.alreadyLength;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getFileLength() {
        return mFirmFile.length;
    }
    public int getIndex() {
        return mIndex;
    }

    public byte[] getRequestPackageData() {
        if (offsetIndex >= mFirmFile.length){
            return null;
        }

        String log = "getRequestPackage: index = " + this.mIndex
                + ", offset = " + offsetIndex + ", length = " + mFirmFile.length
                + ", percent = " + offsetIndex * 1.0f / mFirmFile.length;
        byte[] subBuff = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        offsetIndex += subBuff.length;
        // Frame layout: 1 type byte, 2-byte sequence number, 2-byte chunk length, the CRC16 bytes
        // of the chunk from CRCUtils, then the chunk.
        byte[] seq = TByteUtil.int2TwoBytes(mIndex);
        byte[] frameSum = TByteUtil.int2TwoBytes(subBuff.length);
        byte[] checkSum = CRCUtils.getCRC16(subBuff);
        mIndex++;
        List<byte[]> byteList = new ArrayList<>();
        byteList.add(new byte[]{(byte) type});
        byteList.add(seq);
        byteList.add(frameSum);
        byteList.add(checkSum);
        byteList.add(subBuff);
        return ByteUtil.mergeByteList(byteList);
    }

    public int getType(){
        return type;
    }

    public int getUpgradePercent(){
        if (mIndex == 0)
            return 0;
        // For example, offset 250 of 1000 bytes gives 25.
        return (int) (offsetIndex * 1.f / mFirmFile.length * 100);
    }

    /**
     *
     * @param fileName file name
     * @return type 1byte + binName + 4byte(version) + 16byte(md5) + 4byte(file length) + 4byte(crc32)
     */
    public byte[] packageFileInfo(String fileName) {
        if (mFirmFile == null) {
            return new byte[0];
        }
        // Integers here go through TByteUtil.intToByteArray rather than the little-endian variant
        // OtaV1PlusDataModel uses, and no length or CRC header is prepended.
        List<byte[]> byteList = new ArrayList<>();
        byteList.add(new byte[]{(byte) type});
        byteList.add(ASCUtils.stringToByte(fileName));
        byteList.add(bVersion);
        byteList.add(md5Value);
        byteList.add(TByteUtil.intToByteArray(mFirmFile.length));
        byteList.add(TByteUtil.intToByteArray(CRC32Utils.getCrc(mFirmFile)));

        return ByteUtil.mergeByteList(byteList);
    }

    public void setMaximum(int maximum) {
        // Values below 10 are raised to 10; no upper bound is applied.
        if (maximum < 10){
            maximum = 10;
        }
        this.maximum = maximum;
    }

    public void setOffsetIndex(int offsetIndex) {
        String log = "setOffsetIndex() called with: offsetIndex = [" + offsetIndex + "]";
        // The frame sequence restarts at 0 from the new offset.
        this.offsetIndex = offsetIndex;
        this.mIndex = 0;
    }
}
