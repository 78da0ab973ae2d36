package com.tuya.smart.common.light;

import com.tuya.smart.dynamic.resource.StringRepository;

import java.util.LinkedHashMap;
import java.util.Map;

/** In-memory StringRepository: scene -> (key -> text). Later puts add to and overwrite a scene. */
public class DefaultStringRepository implements StringRepository {
    private final Map<String, Map<String, String>> scenes = new LinkedHashMap<>();

    @Override
    public synchronized String getString(String scene, String key) {
        Map<String, String> strings = scenes.get(scene);
        return strings == null ? null : strings.get(key);
    }

    @Override
    public synchronized void putStrings(String scene, Map<String, String> data) {
        if (data == null) {
            return;
        }
        Map<String, String> strings = scenes.get(scene);
        if (strings == null) {
            strings = new LinkedHashMap<>();
            scenes.put(scene, strings);
        }
        strings.putAll(data);
    }

    /** A copy of the scene's strings; empty when the scene is unknown. */
    @Override
    public synchronized Map<String, String> getStrings(String scene) {
        Map<String, String> strings = scenes.get(scene);
        return strings == null ? new LinkedHashMap<>() : new LinkedHashMap<>(strings);
    }

    @Override
    public synchronized void clear() {
        scenes.clear();
    }
}
