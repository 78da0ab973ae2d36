/*
 * Builds menu entries from a JSON array stored under a given key, read either from a string or
 * from an app asset file. The result is null when the array is missing or empty, when the JSON
 * cannot be parsed, or when the asset cannot be read.
 */
package com.tuya.smart.common.light;

import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PersonalMenuParser2 {
    public static ArrayList<DeviceInfo> parseMenus(String json, String key) {
        ArrayList<DeviceInfo> menus = null;
        try {
            menus = new ArrayList<DeviceInfo>();
            JSONObject jsonObject = JSON.parseObject(json);
            JSONArray dataObj = jsonObject.getJSONArray(key);
            if (dataObj != null && dataObj.size() != 0) {
                for (int i = 0; i < dataObj.size(); i++) {
                    DeviceInfo menu = new DeviceInfo();
                    JSONObject obj = dataObj.getJSONObject(i);
                    // Copies the fields as mapped here: type to name, title to url, icon to devId,
                    // height to type, and url to icon.
                    menu.setName(obj.getString("type"));
                    menu.setUrl(obj.getString("title"));
                    menu.setDevId(obj.getString("icon"));
                    // A bad height is only logged, so the entry keeps its default type and parsing
                    // goes on.
                    try {
                        menu.setType(obj.getIntValue("height"));
                    } catch (Exception e) {
                        Logger4.log("PersonalMenuJsonFileParser", "Exception e = " + e);
                    }
                    menu.setIcon(obj.getString("url"));
                    JSONArray bindTypes = obj.getJSONArray("bindTypes");
                    // Tags are set only when bindTypes has at least one element; otherwise setTags
                    // is never called.
                    if (bindTypes != null && bindTypes.size() > 0) {
                        String[] types = new String[bindTypes.size()];
                        for (int j = 0; j < bindTypes.size(); j++) {
                            types[j] = bindTypes.getString(j);
                        }
                        menu.setTags(types);
                    }

                    menus.add(menu);
                }
            } else {
                menus = null;
            }
        } catch (Exception e) {
            menus = null;
            e.printStackTrace();
        }

        return menus;
    }

    public static ArrayList<DeviceInfo> readMenusFromAssets(String fileName, String key) {
        String line;
        StringBuilder Result = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = ServiceLocator3.getApplication().getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            // Lines are joined without separators. This leaves JSON intact unless a string value
            // is split across lines.
            while (true) {
                line = bf.readLine();
                if (line == null) {
                    break;
                }
                Result.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns null; the finally block still closes the reader.
            return null;
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The asset content then goes through the same parsing, including its null rules.
        return parseMenus(Result.toString(), key);
    }
}
