/*
 * Prepares a firmware image for a resumable OTA transfer. packageFileInfo builds the
 * file-description message, getFileAccessIndex decides from the device's report where to resume,
 * setOffsetIndex moves the read position there, and getRequestPackageData then yields one framed
 * chunk per call. offsetIndex and mIndex form the shared cursor, so frames must be pulled one
 * after another after any resume.
 */
package com.tuya.sdk.ble.core.protocol.ota;

import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OtaV1PlusDataModel {
    public static final String TAG = "tyble_OtaV1PlusDataModel";

    /**
     * Byte offset into mFirmFile of the next chunk; maximum is the chunk size, which setMaximum
     * keeps at 10 or more.
     */
    public int offsetIndex = 0;
    public int maximum = 10;

    /**
     * Frame number written into each frame; setOffsetIndex restarts it at 0.
     */
    public int mIndex = 0;

    public byte[] mFirmFile;
    public byte[] md5Value;

    public OtaV1PlusDataModel(byte[] firmFile) {
        this.mFirmFile = firmFile;
        this.mIndex = 0;
        this.offsetIndex = 0;

        try {
            // If the digest throws, md5Value stays null.
            md5Value = MessageDigest.getInstance("MD5").digest(mFirmFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getFileAccessIndex(OTA2AccessBean ota2AccessBean) {
        // Resume only when the device reports the same image (equal MD5) and the CRC32 of our
        // first alreadyIndex bytes equals its reported CRC; otherwise 0 means start over. For
        // example, a report of index 4096 with CRC C returns 4096 only if bytes 0 to 4095 hash to
        // C.
        boolean isFileEquals = Arrays.equals(ota2AccessBean.getMd5(), md5Value);
        if (isFileEquals) {

            int alreadyCrc32 = ota2AccessBean.getAlreadyCrc();
            int alreadyDateIndex = ota2AccessBean.getAlreadyIndex();
            int currentCrc32 = CRC32Utils.getCrc(ByteUtil.subByte(mFirmFile, 0, alreadyDateIndex));
            if (alreadyCrc32 == currentCrc32) {
                return ota2AccessBean.getAlreadyIndex();
            }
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

        String log = "getRequestPackage: index = " + this.mIndex
                + ", offset = " + offsetIndex + ", length = " + mFirmFile.length
                + ", percent = " + offsetIndex * 1.0f / mFirmFile.length;
        if (offsetIndex >= mFirmFile.length) {
            return null;
        }

        // Frame layout, all little-endian: 2-byte frame number, 2-byte chunk length, 4-byte CRC32
        // of this chunk, then the chunk itself. With maximum 10 a full frame is 18 bytes; the
        // final chunk is not padded, and its length field carries its real size.
        byte[] subBuff = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        offsetIndex += subBuff.length;
        byte[] crc32Byte = TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(subBuff));
        byte[] dataSize = TByteUtil.int2TwoBytesLittle(subBuff.length);

        byte[] frameSum = TByteUtil.int2TwoBytesLittle(mIndex);
        mIndex++;
        List<byte[]> byteList = new ArrayList<>();
        byteList.add(frameSum);
        byteList.add(dataSize);
        byteList.add(crc32Byte);
        byteList.add(subBuff);

        return ByteUtil.mergeByteList(byteList);
    }

    public int getUpgradePercent() {
        if (mIndex == 0){
            return 0;
        }
        // Progress counts from the absolute offset, so after resuming at 500 of 1000 bytes the
        // first 10-byte frame reports 51, while 0 is reported until that frame exists.
        return (int) (offsetIndex * 1.f / mFirmFile.length * 100);
    }

    /**
     * package file info
     *
     * @param fileName file name
     */
    public byte[] packageFileInfo(String fileName) {
        if (mFirmFile == null) {
            return new byte[0];
        }

        // update type: default 0xFF
        byte[] dataType = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
        byte[] fileLength = TByteUtil.intToByteArrayLE(mFirmFile.length);

        byte[] crc32InFile = TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(mFirmFile));

        byte[] checkData = new byte[16];
        Arrays.fill(checkData, (byte) 0x00);

        // Record order: file name bytes, four 0xFF type bytes, 16-byte MD5, little-endian file
        // length, little-endian CRC32 of the whole image, 16 zero bytes.
        List<byte[]> fileInfoList = new ArrayList<>();
        fileInfoList.add(ASCUtils.stringToByte(fileName));
        fileInfoList.add(dataType);
        fileInfoList.add(md5Value);
        fileInfoList.add(fileLength);
        fileInfoList.add(crc32InFile);
        fileInfoList.add(checkData);
        byte[] fileInfo = ByteUtil.mergeByteList(fileInfoList);
        String valueLog = "packageFileInfo: value = " + DataParser.bytesToString(fileInfo);

        // The header in front of the record holds the record's own length and CRC32, 4
        // little-endian bytes each, letting the receiver check the record before reading its
        // fields.
        int fileInfoCrc32 = CRC32Utils.getCrc(fileInfo);

        byte[] fileSizeByte = TByteUtil.intToByteArrayLE(fileInfo.length);
        byte[] fileCrc32Byte = TByteUtil.intToByteArrayLE(fileInfoCrc32);

        byte[] head = ByteUtil.mergeBytes(fileSizeByte, fileCrc32Byte);
        byte[] packageV = ByteUtil.mergeBytes(head, fileInfo);

        String headLog = "packageFileInfo: head = " + DataParser.bytesToString(head);
        String packageLog = "packageFileInfo: packageV = " + DataParser.bytesToString(packageV);

        return packageV;
    }

    public void setMaximum(int maximum) {
        // Values below 10 are raised to 10, so 4 becomes 10; no upper bound is applied here.
        if (maximum < 10){
            maximum = 10;
        }
        this.maximum = maximum;
    }

    public void setOffsetIndex(int offsetIndex) {
        String log = "setOffsetIndex() called with: offsetIndex = [" + offsetIndex + "]";
        this.offsetIndex = offsetIndex;
        // Resetting the counter makes frame numbers restart at 0 from the resume offset instead of
        // continuing.
        this.mIndex = 0;
    }
}
