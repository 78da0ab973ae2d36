/*
 * A string repository keyed by scene, which serves every read from an in-memory
 * DefaultStringRepository and mirrors each scene into the "ty_dynamic_string" SharedPreferences
 * file. The constructor opens the preferences first and then loads every stored scene into memory.
 * putStrings updates memory and then rewrites that scene's full map to disk. Each scene is stored
 * as one string of key=V=value pairs joined by '|'.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.dynamic.resource.StringRepository;

import java.util.LinkedHashMap;
import java.util.Map;

public class PrefsStringRepository implements StringRepository {


    public StringRepository memory = new DefaultStringRepository();


    public SharedPreferences prefs;

    public PrefsStringRepository(Context context) {

        // This call must run before loadFromPrefs, which reads the prefs field.
        openPrefs(context);

        loadFromPrefs();
    }

    public final void loadFromPrefs() {
        Map<String, ?> all = prefs.getAll();

        for (Map.Entry<String, ?> entry : all.entrySet()) {

            // Entries that are not strings cannot be in the pair format, so they are skipped.
            if (!(entry.getValue() instanceof String)) continue;

            String serialize = (String) entry.getValue();


            Map<String, String> data = parseEntries(serialize);

            String scene = entry.getKey();

            memory.putStrings(scene, data);
        }
    }

    @Override
    public String getString(String scene, String key) {
        return memory.getString(scene, key);
    }

    public final void saveToPrefs(String scene, Map<String, String> data) {
        // A null or empty map is never written. This also keeps serializeEntries from calling
        // deleteCharAt(-1) on an empty builder, which would throw.
        if (null == data || data.size() == 0) return;


        String serialize = serializeEntries(data);

        prefs.edit().putString(scene, serialize).apply();
    }

    public final Map<String, String> parseEntries(String serialize) {

        Map<String, String> data = new LinkedHashMap<>();


        // The pipe is escaped because String.split takes a regex. Trailing empty pieces are
        // dropped, so "a=V=1|" yields a single piece.
        String[] entries = serialize.split("\\|");

        // With no separator, the whole string is one pair at most. For example, "a=V=1" becomes
        // {a=1}, and "abc" becomes an empty map.
        if (entries.length < 2) {
            if (serialize.contains("=V=")) {
                String[] key_value = serialize.split("=V=");
                if (key_value.length == 2) {
                    data.put(key_value[0], key_value[1]);
                }
            }
            return data;
        }

        for (String entry : entries) {
            // Any piece that does not split into exactly two parts is dropped. For example,
            // "k=V=v=V=w" splits into three parts and is lost, as is "k=V=" (one part once
            // trailing empties go).
            String[] entryInfo = entry.split("=V=");
            if (entryInfo.length == 2) {
                data.put(entryInfo[0], entryInfo[1]);
            }
        }

        return data;
    }

    public final String serializeEntries(Map<String, String> data) {
        // Pairs are written in the map's iteration order. For example, {a=1, b=2} becomes
        // "a=V=1|b=V=2"; the final deleteCharAt removes the last '|'.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=V=");
            sb.append(entry.getValue());
            sb.append("|");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public final void openPrefs(Context context) {
        // The preferences file is opened only once, and later calls keep the instance already
        // held.
        if (null == prefs) {
            prefs = context
                    .getSharedPreferences("ty_dynamic_string"
                            , Context.MODE_PRIVATE);
        }
    }

    @Override
    public void putStrings(String scene, Map<String, String> data) {

        memory.putStrings(scene, data);

        // The scene's map is read back from memory after the put, so the string saved to disk
        // matches what getStrings will return.
        Map<String, String> scenes = memory.getStrings(scene);

        saveToPrefs(scene, scenes);
    }

    @Override
    public Map<String, String> getStrings(String scene) {
        return memory.getStrings(scene);
    }

    @Override
    public void clear() {
        // Both stores are cleared, so a new instance will not reload the removed scenes.
        if(null != prefs)
            prefs.edit().clear().apply();

        if(null != memory)
            memory.clear();
    }
}
