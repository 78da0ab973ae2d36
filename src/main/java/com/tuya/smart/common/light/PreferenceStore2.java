/*
 * Static helpers over the global MMKV manager, which is fetched again on every call. Reads pass
 * false or an empty string as the default value, and puts and removes write straight through.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.base.mmkv.util.GlobalMMKVManager;

public class PreferenceStore2 {
	public static Boolean getBoolean2(String key) {
		return getManager().getBoolean(key, false);
	}
	public static void removeValue(String key){
		getManager().remove(key);
	}
	public static String getString2(String key) {
		return getManager().getString(key, "");
	}
	public static void putString2(String key, String b) {
		String message = "key: " + key + " b: " + b;
		getManager().putString(key, b);;
	}
	public static void putBoolean2(String key, boolean b) {
		getManager().putBoolean(key, b);;
	}
	public static MMKVManager getManager() {
		return GlobalMMKVManager.getMMKVManager();
	}
}
