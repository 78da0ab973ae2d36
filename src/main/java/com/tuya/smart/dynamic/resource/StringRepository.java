package com.tuya.smart.dynamic.resource;

import java.util.HashMap;
import java.util.Map;

/** Store of downloaded UI strings, grouped by scene (or language): scene -> (key -> text). */
public interface StringRepository {

    String getString(String scene, String key);

    void putStrings(String scene, Map<String, String> data);

    Map<String, String> getStrings(String scene);

    void clear();

    /** Stores a parsed JSON section; each value is kept as its text (null stays null). */
    default void bdpdqbp(String scene, Map<String, Object> data) {
        Map<String, String> strings = new HashMap<>();
        if (data != null) {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                strings.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        putStrings(scene, strings);
    }
}
