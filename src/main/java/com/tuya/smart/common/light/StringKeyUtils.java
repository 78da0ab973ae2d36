package com.tuya.smart.common.light;

import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers for the downloaded language file: scene keys and their string tables. */
public class StringKeyUtils {

    /** A scene key without surrounding blanks, in lower case ("" for null). */
    public static String formatKey(String key) {
        return key == null ? "" : key.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Turns one parsed JSON table (key -> value) into key -> text: numbers and booleans become
     * their text, null stays null, blank keys are dropped.
     */
    public static Map<String, String> normalize(Map<String, Object> table) {
        Map<String, String> strings = new LinkedHashMap<>();
        if (table == null) {
            return strings;
        }
        for (Map.Entry<String, Object> entry : table.entrySet()) {
            String key = entry.getKey();
            if (key == null || key.trim().isEmpty()) {
                continue;
            }
            Object value = entry.getValue();
            strings.put(key, value == null ? null : String.valueOf(value));
        }
        return strings;
    }
}
