/*
 * Keeps a named MMKV store whose typed reads and writes only take effect while a flag for its name
 * exists in the shared ipcStore. The first construction for a name with no flag wipes that store
 * and sets the flag. After clear() or clearAll() drops the flag, writes are ignored and reads
 * return defaults until a new instance registers the name again. Static helpers beside it forward
 * to PreferencesUtil.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.base.utils.PreferencesUtil;

public class IpcConfigStore extends MMKVManager {
    public String ipcKey;

    public static MMKVManager ipcStore = new MMKVManager(AppInfoUtils.getContext(), "ipc_sharePreference");

    public IpcConfigStore(Context context, String key) {
        super(context == null ? AppInfoUtils.getContext() : context, key, true);
        // ipcKey must be set before the clear() below, because the overridden clear() removes the
        // flag under this key.
        ipcKey = key;
        if (ipcStore != null && !ipcStore.getBoolean(key, false)) {
            clear();
            // The flag is set after clear() because clear() itself removes it; in the reverse
            // order the new instance would stay gated.
            ipcStore.putBoolean(key, true);
        }
    }

    public static void setIpcConfig(String key, String value) {
        PreferencesUtil.set(key + "_ipc_config", value);
    }

    /**
     * Dropping every flag gates all live instances at once, and each name's data is wiped when
     * that name is next constructed.
     */
    public static void clearAll() {
        if (ipcStore != null) {
            ipcStore.clear();
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (ipcStore != null) {
            ipcStore.remove(ipcKey);
        }
    }

    public static String getIpcConfig(String key) {
        return PreferencesUtil.getString(key + "_ipc_config");
    }

    public static boolean isDeviceTimeZoneEnabled() {
        return PreferencesUtil.getBoolean("spu_ipc_use_device_time_zone", true);
    }

    public static void setDeviceTimeZone(boolean enable) {
        PreferencesUtil.set("spu_ipc_use_device_time_zone", enable);
    }

    public static void setPrefBoolean(String key, boolean value) {
        PreferencesUtil.set(key, value);
    }

    public static boolean getPrefBoolean(String key) {
        return PreferencesUtil.getBoolean(key);
    }

    @Override
    public void putInt(String key, int value) {
        // Writes are silently discarded while this key's flag is absent, for example after clear()
        // or clearAll().
        if (ipcStore != null && ipcStore.contains(ipcKey)) {
            super.putInt(key, value);
        }
    }

    public static void removePref(String key) {
        PreferencesUtil.remove(key);
    }

    @Override
    public int getInt(String key, int defValue) {
        // Without the flag, defValue comes back without the underlying store being read.
        if (ipcStore != null && ipcStore.contains(ipcKey)) {
            return super.getInt(key, defValue);
        }

        return defValue;
    }

    @Override
    public void putString(String key, String value) {
        if (ipcStore != null && ipcStore.contains(ipcKey)) {
            super.putString(key, value);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        if (ipcStore != null && ipcStore.contains(ipcKey)) {
            return super.getBoolean(key, defValue);
        }

        return defValue;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (ipcStore != null && ipcStore.contains(ipcKey)) {
            super.putBoolean(key, value);
        }
    }

    @Override
    public String getString(String key, String defValue) {
        if (ipcStore != null && ipcStore.contains(ipcKey)) {
            return super.getString(key, defValue);
        }

        return defValue;
    }
}
