/*
 * Firmware-upgrade APIs of the cloud stand-in (written from the device SDK's OTA requests): the upgrade info of a
 * device's firmwares (tuya.m.device.upgrade.info), the confirm that upgrades one (tuya.m.device.upgrade.confirm; the
 * stand-in's device takes the new version at once) and the auto-upgrade switch. A BLE or mesh device's reported
 * versions (tuya.m.device.ble.version.update) become its firmwares' current ones. A device given no firmware runs
 * 1.0.0 with no update; a device given one carries its upgrade modes in its data's otaInfo.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OtaCloudApis {

    /** Firmwares by cloud stand-in, then by "devId/type". */
    private static final Map<CloudStandIn, Map<String, JSONObject>> FIRMWARES = new ConcurrentHashMap<>();
    private static final Map<CloudStandIn, Map<String, Integer>> AUTO = new ConcurrentHashMap<>();

    private OtaCloudApis() {
    }

    /** Gives a device a firmware of a type: the version it runs and the version offered (equal: no update). */
    public static void putFirmware(CloudStandIn cloud, String devId, int type, String current, String offered, String desc) {
        JSONObject f = new JSONObject();
        f.put("type", type);
        f.put("currentVersion", current);
        f.put("version", offered);
        f.put("desc", desc);
        f.put("typeDesc", "firmware " + type);
        f.put("timeout", 300);
        FIRMWARES.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).put(devId + "/" + type, f);
    }

    /** Gives a firmware given by putFirmware its file: served from the stand-in's storage, with its size and hex MD5. */
    public static void putFirmwareFile(CloudStandIn cloud, String devId, int type, byte[] data) {
        JSONObject f = FIRMWARES.get(cloud).get(devId + "/" + type);
        f.put("url", MediaStorage.of(cloud).put("firmware-" + devId + "-" + type + ".bin", data));
        f.put("fileSize", data.length);
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                md5.append(String.format("%02x", b));
            }
            f.put("md5", md5.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A BLE or mesh device reported the versions it runs: its MCU firmware (type 9) now runs mv, the others dv. */
    static void versionsReported(CloudStandIn cloud, String devId, String dv, String mv) {
        FIRMWARES.getOrDefault(cloud, Map.of()).forEach((key, f) -> {
            String v = f.getIntValue("type") == 9 ? mv : dv;
            if (key.startsWith(devId + "/") && v != null && !v.isEmpty()) {
                f.put("currentVersion", v);
            }
        });
    }

    /** The otaInfo of a device's data: a device given a firmware upgrades it the normal way (mode 0); others have none. */
    static JSONObject otaInfo(CloudStore store, String devId) {
        for (Map.Entry<CloudStandIn, Map<String, JSONObject>> e : FIRMWARES.entrySet()) {
            if (e.getKey().store() == store && e.getValue().keySet().stream().anyMatch(k -> k.startsWith(devId + "/"))) {
                JSONArray modes = new JSONArray();
                modes.add(0);
                JSONObject info = new JSONObject();
                info.put("otaUpgradeModes", modes);
                return info;
            }
        }
        return null;
    }

    private static JSONObject withStatus(JSONObject f) {
        JSONObject o = new JSONObject(f);
        o.put("upgradeStatus", f.getString("version").equals(f.getString("currentVersion")) ? 0 : 1);
        return o;
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.device.upgrade.info", (r, s) -> {
            String devId = r.string("devId");
            JSONArray list = new JSONArray();
            FIRMWARES.getOrDefault(cloud, Map.of()).forEach((key, f) -> {
                if (key.startsWith(devId + "/")) {
                    list.add(withStatus(f));
                }
            });
            if (list.isEmpty()) {
                // A device always runs some firmware: one without an offered update.
                JSONObject f = new JSONObject();
                f.put("type", 0);
                f.put("currentVersion", "1.0.0");
                f.put("version", "1.0.0");
                list.add(withStatus(f));
            }
            return list;
        });
        cloud.register("tuya.m.device.upgrade.confirm", (r, s) -> {
            JSONObject f = FIRMWARES.getOrDefault(cloud, Map.of()).get(r.string("devId") + "/" + r.string("type"));
            if (f == null) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no firmware " + r.string("type"));
            }
            f.put("currentVersion", f.getString("version"));
            f.put("lastUpgradeTime", System.currentTimeMillis());
            return true;
        });
        cloud.register("tuya.m.device.upgrade.auto.switch.get",
                (r, s) -> AUTO.getOrDefault(cloud, Map.of()).getOrDefault(r.string("devId"), 0));
        cloud.register("tuya.m.device.upgrade.auto.switch.set", (r, s) -> {
            AUTO.computeIfAbsent(cloud, c -> new ConcurrentHashMap<>()).put(r.string("devId"), Integer.valueOf(r.string("state")));
            return true;
        });
    }
}
