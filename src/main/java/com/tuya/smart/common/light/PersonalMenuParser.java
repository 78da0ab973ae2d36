/*
 * Turns a JSON menu configuration into MenuConfigItem lists, either from a given string or from an
 * app asset file. loadMenuItems reads the asset, joins its lines and hands the text to
 * parseMenuItems, which picks the array stored under the module key. Both methods return null
 * instead of throwing when reading or parsing fails.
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

public class PersonalMenuParser {

    /**
     * 解析配置json
     */
    public static ArrayList<MenuConfigItem> parseMenuItems(String menuList, String module) {
        try {
            ArrayList<MenuConfigItem> menuItems = new ArrayList<>();
            // 将获取到的json字符串和集合做一些处理，给出去转成menuitem
            JSONArray jsonArray = JSON.parseObject(menuList).getJSONArray(module);
            // A missing or empty module array also returns null, not an empty list.
            if (null == jsonArray || jsonArray.size() == 0)
                return null;
            MenuConfigItem menuConfigItem = null;
            for (int i = 0; i < jsonArray.size(); i++) {
                menuConfigItem = new MenuConfigItem();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                menuConfigItem.setType(jsonObj.getString("type"));
                menuConfigItem.setTitle(jsonObj.getString("title"));
                menuConfigItem.setIcon(jsonObj.getString("icon"));

                // 设置高度
                try {
                    // Guarded on its own, so a bad height is only logged and the item is still
                    // added with its default height.
                    int height = jsonObj.getIntValue("height");
                    menuConfigItem.setHeight(height);
                } catch (Exception e) {
                    Logger4.error("PersonalMenuJsonFileParser", "Exception e = " + e);
                }

                menuConfigItem.setUrl(jsonObj.getString("url"));
                JSONArray bindTypesArray = jsonObj.getJSONArray("bindTypes");
                // bindTypes stays unset when absent or empty; otherwise each element is copied as
                // a string, in order.
                if (bindTypesArray != null && bindTypesArray.size() > 0) {
                    String[] bindTypes = new String[bindTypesArray.size()];
                    for (int j = 0; j < bindTypesArray.size(); j++) {
                        bindTypes[j] = bindTypesArray.getString(j);
                    }
                    menuConfigItem.setBindTypes(bindTypes);
                }

                menuItems.add(menuConfigItem);
            }
            return menuItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<MenuConfigItem> loadMenuItems(String fileName, String module) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = ServiceLocator3.getApplication().getAssets();
            // try-with-resources closes the reader and the asset stream even when reading fails.
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are concatenated without line breaks before parsing.
                    builder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return parseMenuItems(builder.toString(), module);
    }
}
