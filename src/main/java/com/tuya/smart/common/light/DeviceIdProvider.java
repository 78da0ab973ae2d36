/*
 * Chooses a device identifier and its type tag from UDID, IMEI and serial number sources, and
 * returns them as a StatusInfo. getDeviceId tries subclass-supplied values first. If none is
 * available, it falls back to one of two final resolvers driven by the bitmask from
 * getDefaultMode. The final getters share one cache taken from ComponentRegistry2 and fill each
 * slot from DeviceIdSource only while that slot is empty. Subclasses supply the raw readers and
 * the serial-number-to-UDID derivation.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.ab.bc.bc.ab;
import com.huawei.hianalytics.ab.cd.ab.bc;

public abstract class DeviceIdProvider {
    /**
     * With bits 4 and 1 both set, the result is a UDID derived from the serial number, even an
     * empty one. Otherwise bit 1 returns the serial number only if it is non-empty, then bit 2
     * returns the IMEI even when empty, and with neither bit the type is EMPTY. Example: strategy
     * 3 with no serial number yields the IMEI; strategy 1 with no serial number yields EMPTY
     * carrying that empty value.
     */
    public final StatusInfo resolveDeviceId(int deviceIdStrategy, Context context) {
        StatusInfo statusInfo;
        String SerialNumber = "";
        if ((deviceIdStrategy & 4) != 0 && (deviceIdStrategy & 1) != 0) {
            statusInfo = new StatusInfo(bc.UDID, deriveUdid(getSerialNumber(context)));
        } else {
            if ((deviceIdStrategy & 1) != 0) {
                SerialNumber = getSerialNumber(context);
                if (!TextUtils.isEmpty(SerialNumber)) {
                    statusInfo = new StatusInfo(bc.SN, SerialNumber);
                    return statusInfo;
                }
            }
            if ((deviceIdStrategy & 2) != 0) {
                SerialNumber = getImei(context);
                statusInfo = new StatusInfo(bc.IMEI, SerialNumber);
            } else {
                statusInfo = new StatusInfo(bc.EMPTY, SerialNumber);
            }
        }
        return statusInfo;
    }

    /**
     * Priority is readUdid, then the subclass IMEI, then the subclass serial number, each used
     * only if non-empty. A serial number is returned as-is when the anonymous id check passes;
     * otherwise it is turned into a UDID through deriveUdid.
     */
    public StatusInfo getDeviceId(Context context) {
        StatusInfo statusInfo;
        String udid = readUdid();
        if (!TextUtils.isEmpty(udid)) {
            statusInfo = new StatusInfo(bc.UDID, udid);
            return statusInfo;
        }
        String imei = getImei();
        if (!TextUtils.isEmpty(imei)) {
            statusInfo = new StatusInfo(bc.IMEI, imei);
            return statusInfo;
        }
        // Runs even when a serial number is found, so on this path the anonymous id slot in the
        // cache is filled as a side effect.
        boolean isAnonymousId = isAnonymousIdReady();
        String sn = getSerialNumber();
        if (!TextUtils.isEmpty(sn)) {
            if (isAnonymousId) {
                return new StatusInfo(bc.SN, sn);
            } else {
                return new StatusInfo(bc.UDID, deriveUdid(sn));
            }
        }
        // With no subclass value available, the same flag picks which resolver handles the default
        // mode bitmask.
        if (isAnonymousId) {
            return resolveDeviceInfo(getDefaultMode(), context);
        } else {
            return resolveDeviceId(getDefaultMode(), context);
        }
    }

    /**
     * Any non-zero mode first tries the cached UDID. Bit 2 then returns the IMEI only if it is
     * non-empty, and bit 1 returns the serial number even if it is empty. Example: mode 2 with no
     * UDID and no IMEI ends as EMPTY carrying that empty IMEI value. Mode 0 skips every lookup and
     * gives EMPTY with "".
     */
    public final StatusInfo resolveDeviceInfo(int deviceInfo, Context context) {
        StatusInfo statusInfo;
        String udid = "";
        if (deviceInfo != 0) {
            udid = getUdid();
            if (!TextUtils.isEmpty(udid)) {
                return new StatusInfo(bc.UDID, udid);
            }
        }
        if ((deviceInfo & 2) != 0) {
            udid = getImei(context);
            if (!TextUtils.isEmpty(udid)) {
                statusInfo = new StatusInfo(bc.IMEI, udid);
                return statusInfo;
            }
        }
        if ((deviceInfo & 1) != 0) {
            udid = getSerialNumber(context);
            statusInfo = new StatusInfo(bc.SN, udid);
        } else {
            statusInfo = new StatusInfo(bc.EMPTY, udid);
        }
        return statusInfo;
    }

    //用于生成UDID的SN
    public abstract String getSerialNumber();

    /**
     * Bitmask passed to the resolvers: 1 allows the serial number, 2 allows the IMEI, and 4
     * together with 1 makes resolveDeviceId derive a UDID.
     */
    public abstract int getDefaultMode();

    /**
     * Separate from the cached getImei(Context); getDeviceId consults this one before any serial
     * number.
     */
    public abstract String getImei();

    //获取SN
    public final String getSerialNumber(Context context) {
        // The cache is refilled only while its value is empty, so a source that returns nothing is
        // queried again on every call.
        DeviceIdCache idCache = ComponentRegistry2.getInstance().getHelper();
        if (TextUtils.isEmpty(idCache.getSerialNumber())) {
            idCache.setSerialNumber(DeviceIdSource.getSerialNumber(context));
        }
        return idCache.getSerialNumber();
    }

    //获取UDID
    public final String getUdid() {
        // Same lazy caching as the serial number getter, applied to the UDID slot.
        DeviceIdCache idCache = ComponentRegistry2.getInstance().getHelper();
        if (TextUtils.isEmpty(idCache.getUdid())) {
            idCache.setUdid(DeviceIdSource.getUdid());
        }
        return idCache.getUdid();
    }

    //获取IMEI
    public final String getImei(Context context) {
        // Same lazy caching, applied to the IMEI slot.
        DeviceIdCache idCache = ComponentRegistry2.getInstance().getHelper();
        if (TextUtils.isEmpty(idCache.getImei())) {
            idCache.setImei(DeviceIdSource.getImei(context));
        }
        return idCache.getImei();
    }

    //判断匿名id是否已经创建成功
    public final boolean isAnonymousIdReady() {
        // Tries to fill the anonymous id slot when it is empty, then reports whether it holds a
        // value; the second check catches a fill that still produced nothing.
        DeviceIdCache idCache = ComponentRegistry2.getInstance().getHelper();
        if (TextUtils.isEmpty(idCache.getAnonymousId())) {
            idCache.setAnonymousId(ab.bdpdqbp());
        }
        if (TextUtils.isEmpty(idCache.getAnonymousId())) {
            return false;
        }
        return true;
    }

    /**
     * Checked first by getDeviceId; a non-empty value wins over every other source.
     */
    public abstract String readUdid();

    /**
     * 用来通过SN生成UDID的算法
     * @param serialNumber 通过serialNumber来生成UDID
     * @return UDID
     */
    public abstract String deriveUdid(String serialNumber);
}
