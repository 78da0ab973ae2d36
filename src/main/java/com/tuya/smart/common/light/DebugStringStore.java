/*
 * Keeps an in-memory map from language to key/value strings, in insertion order, and answers
 * lookups by language and key. Strings for a language already present are merged into its existing
 * map, so a later value replaces an earlier one for the same key.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.dynamic.string.debug.IDebugStringRepository;

import java.util.LinkedHashMap;
import java.util.Map;

public class DebugStringStore implements IDebugStringRepository {
    public Map<String, Map<String, String>> strings = new LinkedHashMap<>();

    @Override
    public void putStrings(String language, Map<String, String> stringMap) {
        if (!strings.containsKey(language)) {
            // The caller's map is stored as given, so later merges for this language write into
            // that same map object.
            strings.put(language, stringMap);
        } else {
            for (Map.Entry<String, String> entry: stringMap.entrySet()) {
                strings.get(language).put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public String getString(String language, String key) {
        // The field is public and can be set to null from outside; a lookup then starts a new
        // empty store and reports nothing found.
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return null;
        }
        if (strings.containsKey(language)) {
            Map<String, String> langMap = strings.get(language);
            if (langMap.containsKey(key)) {
                return strings.get(language).get(key);
            }
        }
        return null;
    }

    @Override
    public Map<String, Map<String, String>> getAllStrings() {
        return strings;
    }

    @Override
    public Map<String, String> getStrings(String language) {
        if (strings == null) {
            strings = new LinkedHashMap<>();
            return new LinkedHashMap<>();
        }
        if (!strings.containsKey(language)) return new LinkedHashMap<>();
        // Returns a copy, so edits to the result don't reach the store; an unknown language gives
        // a new empty map rather than null.
        return new LinkedHashMap<>(strings.get(language));
    }

    @Override
    public void clear() {
        strings.clear();
    }
}
