package com.tuya.smart.dynamic.resource;

import java.util.Map;

/** Store of downloaded UI strings, grouped by scene (or language): scene -> (key -> text). */
public interface StringRepository {

    String getString(String scene, String key);

    void putStrings(String scene, Map<String, String> data);

    Map<String, String> getStrings(String scene);

    void clear();
}
