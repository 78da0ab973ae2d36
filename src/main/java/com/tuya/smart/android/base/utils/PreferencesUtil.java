/*
 * Typed settings with a fallback: while no Application is known, writes land in an in-memory map;
 * once it is known, the next read or write moves that map into the preferences file and then works
 * on the file. Setters funnel into write and getters into read, and each typed getter converts
 * what it finds, accepting a matching type or a parsable string and otherwise returning the
 * default.
 */
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.TuyaSmartSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide key/value settings, kept in the application's SharedPreferences (or in memory until
 * the application is known).
 */
public final class PreferencesUtil {
    public static final String PREFS_NAME = "app_preferences";

    /**
     * Holds values written before the Application exists; a null is never stored, since
     * ConcurrentHashMap forbids it and write removes the key instead.
     */
    private static final Map<String, Object> memory = new ConcurrentHashMap<>();

    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        Context app = TuyaSmartSdk.getApplication();
        return app != null ? app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    private static Object read(String key) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return memory.get(key);
        }
        // Pending in-memory values are moved into the file before reading, so a value set before
        // init is still found afterwards.
        flushMemory();
        return prefs.getAll().get(key);
    }

    private static void flushMemory() {
        for (String key : memory.keySet()) {
            // Removing before writing means the flushMemory call inside write no longer finds this
            // key, so the nested flushes shrink the map each time and end.
            Object value = memory.remove(key);
            if (value != null) {
                write(key, value);
            }
        }
    }

    private static void write(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                memory.put(key, value);
            }
            return;
        }
        flushMemory();
        SharedPreferences.Editor editor = prefs.edit();
        // A null value deletes the key, which is how remove works.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including the value from the String setter, is stored as text
            // through String.valueOf.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void set(String key, String value) {
        write(key, value);
    }

    public static void set(String key, boolean value) {
        write(key, value);
    }

    public static void set(String key, int value) {
        write(key, value);
    }

    public static void set(String key, long value) {
        write(key, value);
    }

    public static void set(String key, float value) {
        write(key, value);
    }

    public static void remove(String key) {
        write(key, null);
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        Object value = read(key);
        // Any stored type comes back as its text form; for example, an int 5 reads as "5".
        return value != null ? String.valueOf(value) : defValue;
    }

    public static Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        Object value = read(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Text counts as true only when it equals true ignoring case; any other text reads as
            // false rather than the default.
            return Boolean.parseBoolean((String) value);
        }
        return defValue;
    }

    public static Integer getInt(String key) {
        return getInt(key, 0);
    }

    public static Integer getInt(String key, int defValue) {
        Object value = read(key);
        if (value instanceof Number) {
            // Numbers narrow to int, so a long 4294967297 saved with set(key, long) reads back as
            // 1.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Text like "42" parses to 42; text like "4.2" or "abc" falls back to defValue.
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
                return defValue;
            }
        }
        return defValue;
    }

    public static Long getLong(String key) {
        return getLong(key, 0L);
    }

    public static Long getLong(String key, long defValue) {
        Object value = read(key);
        if (value instanceof Number) {
            // Numbers are truncated, so a float 2.9 saved with set(key, float) reads back as 2.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignored) {
                return defValue;
            }
        }
        return defValue;
    }
}
