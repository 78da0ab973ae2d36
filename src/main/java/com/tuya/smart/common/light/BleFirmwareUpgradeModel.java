/*
 * Fetches a device's OTA upgrade list and downloads a chosen firmware file, reporting each outcome
 * through BaseModel's resultSuccess and resultError. getUpgradeList turns the SDK's beans into
 * BLEUpgradeBean objects with toBleBeans. downloadFirmware rejects a bean without a URL, downloads
 * the file, and then checks it with isValid before reporting. The model holds no state of its own
 * between calls.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.component.download.Downloader;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.bleota.model.IFirmwareUpgradeBLEModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Upgrade data of a BLE device for BleOtaUpgradePresenter. Results go to the handler:
 * 1001 with the list of BLEUpgradeBean, 1002 when the list cannot be fetched, 1004 with
 * "version#filePath" once the firmware file is downloaded and checked, 1003 when that fails.
 */
public class BleFirmwareUpgradeModel extends BaseModel implements IFirmwareUpgradeBLEModel {
    public static final int MSG_UPGRADE_INFO = 1001;
    public static final int MSG_UPGRADE_INFO_FAILED = 1002;
    public static final int MSG_DOWNLOAD_FAILED = 1003;
    public static final int MSG_DOWNLOAD_DONE = 1004;

    public BleFirmwareUpgradeModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void getUpgradeList(String devId) {
        TuyaHomeSdk.newOTAInstance(devId).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                // A null list from the SDK becomes an empty ArrayList, so 1001 is still sent
                // rather than a failure.
                resultSuccess(MSG_UPGRADE_INFO, toBleBeans(upgradeInfoBeans));
            }

            @Override
            public void onFailure(String code, String error) {
                resultError(MSG_UPGRADE_INFO_FAILED, code, error);
            }
        });
    }

    @Override
    public void downloadFirmware(final BLEUpgradeBean bean) {
        // The null check on bean comes first, so getUrl is never called on null. A missing or
        // empty URL fails at once and starts no download.
        if (bean == null || bean.getUrl() == null || bean.getUrl().isEmpty()) {
            resultError(MSG_DOWNLOAD_FAILED, "-1", "no firmware url");
            return;
        }
        Downloader.download(mContext, bean.getUrl(), new Downloader.ResultCallback() {
            @Override
            public void onSuccess(String newPath) {
                if (isValid(newPath, bean)) {
                    // For example, version "1.2.0" and path "/cache/fw.bin" are reported as
                    // "1.2.0#/cache/fw.bin".
                    resultSuccess(MSG_DOWNLOAD_DONE, bean.getVersion() + "#" + newPath);
                } else {
                    resultError(MSG_DOWNLOAD_FAILED, "-1", "firmware check failed");
                }
            }

            @Override
            public void onError() {
                // All three download failures use the code "-1" and differ only in their text.
                resultError(MSG_DOWNLOAD_FAILED, "-1", "download fail");
            }
        });
    }

    /** Size must match when known; the base64 MD5 must match when the bean has one. */
    private static boolean isValid(String path, BLEUpgradeBean bean) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // A file size of 0 or less counts as unknown and skips this check. A size of 4096 with a
        // 4000-byte file fails here.
        if (bean.getFileSize() > 0 && file.length() != bean.getFileSize()) {
            return false;
        }
        if (bean.getMd5() == null || bean.getMd5().isEmpty()) {
            // With no MD5 in the bean, a file that exists and passes the size check is accepted.
            return true;
        }
        // Any exception while hashing, such as a read error, makes the file invalid instead of
        // escaping the download callback.
        try {
            // The bean's value must be in the same base64 form that md5AsBase64 returns, because
            // String.equals compares it exactly.
            return bean.getMd5().equals(MD5Util.md5AsBase64(file));
        } catch (Exception e) {
            return false;
        }
    }

    /** The list as BLEUpgradeBean objects (copied field by field when needed). */
    public static ArrayList<BLEUpgradeBean> toBleBeans(List<UpgradeInfoBean> list) {
        ArrayList<BLEUpgradeBean> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        for (UpgradeInfoBean info : list) {
            if (info instanceof BLEUpgradeBean) {
                // A bean that is already a BLEUpgradeBean is added as the same object, not a copy.
                out.add((BLEUpgradeBean) info);
            } else if (info != null) {
                // Any other non-null bean is copied by a fastjson round trip, so fields that only
                // BLEUpgradeBean has keep their defaults. Null entries are dropped.
                out.add(JSON.parseObject(JSON.toJSONString(info), BLEUpgradeBean.class));
            }
        }
        return out;
    }
}
