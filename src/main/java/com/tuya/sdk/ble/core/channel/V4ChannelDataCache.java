/*
 * Keeps the state for receiving a large data transfer that arrives split into bulks, so that an
 * interrupted transfer can resume. Persistent values live in an MMKV store under the MAC address
 * followed by a fixed suffix, so setMac must come before any save or read. The store holds the
 * summary CRC32, the index of the last verified bulk, and the hex of all verified bulk bytes.
 * needRequestNextBulk gathers incoming chunks into the current bulk, checks its CRC16 against the
 * summary, and on a match persists the bulk and its index. clearBigDataCache drops all of this for
 * one transfer.
 */
package com.tuya.sdk.ble.core.channel;

import android.text.TextUtils;

import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.packet.bean.BigDataSummaryRep;
import com.tuya.sdk.ble.core.packet.bean.BulkDataSummaryRep;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRCUtils;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.sdk.TuyaBaseSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V4ChannelDataCache {
    public final String TAG = "tyble_V4ChannelDataCache";
    public MMKVManager mmkv;
    public int mCurrentBulkDataIndex = 0;

    public BulkDataSummaryRep getCurrentBulkDataSummary() {
        return mCurrentBulkDataSummary;
    }

    public void setCurrentBulkDataSummary(BulkDataSummaryRep bulkDataSummary) {
        this.mCurrentBulkDataSummary = bulkDataSummary;
    }

    public BulkDataSummaryRep mCurrentBulkDataSummary;

    public BigDataSummaryRep getBigDataSummaryRep() {
        return mBigDataSummaryRep;
    }

    public BigDataSummaryRep mBigDataSummaryRep;
    public byte[] mCurrentBulkData;
    /**
     * Key suffixes: each is prefixed with mMacAddress, so one store holds separate entries per
     * device.
     */
    public final String KEY_TOTAL_SUMMARY_CRC32 = "big_data_summary_crc32";
    public final String KEY_RETRANS_BULK_NUM = "retrans_bulk_index";
    public final String KEY_BULK_DATA = "bulk_data";
    public String mDevId;
    public String mMacAddress;

    public V4ChannelDataCache() {
        mmkv = new MMKVManager(TuyaBaseSdk.getApplication(), "ble_channel_cache_data_V4");
    }

    /**
     * 根据bigdata的crc32保存bigdata数据之前的crc32 通过bigdata的crc32来校验是否有保存过,并支持断点续传
     *
     * @param crc32
     */

    public void saveBigDataSummaryCRC32(int crc32) {
        mmkv.putInt(mMacAddress + KEY_TOTAL_SUMMARY_CRC32, crc32);
    }

    public void setBigDataSummaryRep(BigDataSummaryRep summaryRep) {
        mBigDataSummaryRep = summaryRep;
    }

    /**
     * 获取当前包之前的CRC32
     *
     * @return
     */

    public int getBigDataSummaryCRC32() {
        return mmkv.getInt(mMacAddress + KEY_TOTAL_SUMMARY_CRC32, 0);
    }


    /**
     * 保存断点续传的bulk序号
     */

    public void saveBreakPointReTransBulkNum(int bulkNum) {
        mmkv.putInt(mMacAddress + KEY_RETRANS_BULK_NUM, bulkNum);
    }

    public int getBreakPointReTransBulkNum() {
        // -1 means no bulk has been saved, since 0 is itself a bulk index that gets saved.
        return mmkv.getInt(mMacAddress + KEY_RETRANS_BULK_NUM, -1);
    }

    /**
     * Resume is allowed only when the CRC32 stored for this MAC equals the new transfer's CRC32;
     * an absent entry reads as 0.
     */
    public boolean isSupportBreakPointReTrans(int bigDataCRC32) {
        if (mmkv.getInt(mMacAddress + KEY_TOTAL_SUMMARY_CRC32, 0) == bigDataCRC32) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With needAppend the new hex is added to the end of the stored string. Without it the stored
     * entry is removed first, so the stored value starts over with this bulk. A null array leaves
     * the store unchanged.
     */
    public void saveTransmittedBulkData(byte[] data, boolean needAppend) {

        if (data == null) {
            return;
        }
        String hexData = "";
        if (needAppend) {
            hexData = mmkv.getString(mMacAddress + KEY_BULK_DATA, "");
        } else {
            hexData = "";
            mmkv.remove(mMacAddress + KEY_BULK_DATA);
        }
        hexData += ByteUtil.bytesToHexString(data);
        mmkv.putString(mMacAddress + KEY_BULK_DATA, hexData);
    }

    /**
     * Decodes the whole stored hex string back to bytes, or returns an empty array when nothing is
     * stored.
     */
    public byte[] getTransmittedBulkData() {
        String hexData = mmkv.getString(mMacAddress + KEY_BULK_DATA, "");
        if (!TextUtils.isEmpty(hexData)) {
            return ByteUtil.hexStringToBytes(hexData);
        } else {
            return new byte[0];
        }

    }

    public void setDevId(String devId) {
        mDevId = devId;
    }

    public String getDevId() {
        return mDevId;
    }

    public void setMac(String macAddress) {
        mMacAddress = macAddress;
    }

    public String getMac() {
        return mMacAddress;
    }

    /**
     * Feeds one received chunk into the bulk described by mCurrentBulkDataSummary. Returns null
     * when no summary is set, the chunk belongs to another bulk, or the bulk is still incomplete.
     * Returns true once the bulk is complete, its CRC16 matches, and it has been persisted.
     * Returns false when the bulk is complete but the CRC16 differs, leaving the filled buffer in
     * place.
     */
    public Boolean needRequestNextBulk(int bulkIndex, int rawDataIndex, byte[] rawData) {

        if (mCurrentBulkDataSummary != null && bulkIndex == mCurrentBulkDataSummary.bulkIndex) {
            // Chunk 0 always restarts the buffer, so a bulk resent from its first chunk overwrites
            // a partial or failed earlier attempt.
            if (null == mCurrentBulkData || rawDataIndex == 0) {//最当前index机bulk的第0包除外，其它情况不需要重新分配byte
                mCurrentBulkData = new byte[mCurrentBulkDataSummary.bulkLen];

                mCurrentBulkDataIndex = 0;
            }
            // A chunk that would run past bulkLen is dropped silently. With bulkLen 20 and 16
            // bytes filled, a 6-byte chunk is skipped and the offset stays at 16.
            if (mCurrentBulkDataIndex + rawData.length <= mCurrentBulkDataSummary.bulkLen) {
                System.arraycopy(rawData, 0, mCurrentBulkData, mCurrentBulkDataIndex, rawData.length);
                mCurrentBulkDataIndex += rawData.length;
            }
            String progressMsg = "bulkIndex:" + bulkIndex + ",mCurrentBulkDataIndex:" + mCurrentBulkDataIndex
                    + ",data.len:" + rawData.length;
            if (mCurrentBulkDataIndex == mCurrentBulkDataSummary.bulkLen) {
                String bulkDataMsg = "bulkIndex:" + (int) mCurrentBulkDataSummary.bulkIndex + ",bulkData:" + ByteUtil.bytesToHexString(mCurrentBulkData);
                String crcMsg = "bulk data crc16:" + ByteUtil.byte2ToInt(CRCUtils.getCRC16(mCurrentBulkData))
                        + ",bulk summary crc16:" + ByteUtil.byte2ToInt(mCurrentBulkDataSummary.crc16);
                if (Arrays.equals(CRCUtils.getCRC16(mCurrentBulkData), mCurrentBulkDataSummary.crc16)) {
                    // Bulk 0 replaces the stored hex and later bulks append to it, so the stored
                    // bytes are the verified bulks in arrival order. The saved index records the
                    // last bulk persisted.
                    saveTransmittedBulkData(mCurrentBulkData, mCurrentBulkDataSummary.bulkIndex != 0);
                    saveBreakPointReTransBulkNum(mCurrentBulkDataSummary.bulkIndex);
                    // Reset so the next bulk's first chunk allocates a fresh buffer.
                    mCurrentBulkData = null;
                    mCurrentBulkDataIndex = 0;
                    return true;
                } else {
                    return false;
                }

            }


        }
        return null;
    }


    /**
     * The flag key is the MAC followed by the decimal bigDataId.
     */
    public void setBigDataUploadedFlag(int bigDataId, boolean uploaded) {
        mmkv.putBoolean(mMacAddress + bigDataId, uploaded);
    }

    public boolean hasBigDataUploaded(int bigDataId) {
        return mmkv.getBoolean(mMacAddress + bigDataId, false);
    }

    /**
     * Removes every stored entry for this MAC and id and drops the in-memory summary and buffer.
     * mCurrentBulkDataIndex is reset by the next buffer allocation.
     */
    public void clearBigDataCache(int bigDataId) {

        mmkv.remove(mMacAddress + KEY_TOTAL_SUMMARY_CRC32);
        mmkv.remove(mMacAddress + KEY_RETRANS_BULK_NUM);
        mmkv.remove(mMacAddress + KEY_BULK_DATA);
        mmkv.remove(mMacAddress + bigDataId);
        mCurrentBulkDataSummary = null;
        mCurrentBulkData = null;
    }

    /**
     * Moves up to 100 items from the front of src into a new list, removing them from src. For
     * example, 250 items give 100 now and leave 150 for the next call. Null or empty input yields
     * an empty list.
     */
    public List<DataParseBean.BatchDps> getSubsetBatchDps(List<DataParseBean.BatchDps> src) {
        List<DataParseBean.BatchDps> des;
        if (src == null || src.size() == 0) {
            des = new ArrayList<>();
        } else {
            int totalSize = (src.size() > 100) ? 100 : src.size();
            des = new ArrayList<>(totalSize);
            for (int i = 0; i < totalSize; i++)
                des.add(src.remove(0));
        }
        return des;
    }


}
