/*
 * Reads a JSON asset and turns the array under a given key into ConfigBean2 menu entries.
 * loadMenuItems joins the asset's lines and passes the text to parseMenuItems. Both methods return
 * null on failure, and parseMenuItems also returns null when the array is missing or empty.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PersonalMenuFileParser {

    public static ArrayList<ConfigBean2> parseMenuItems(String str, String key) {
        try {
            ArrayList<ConfigBean2> arrayList2 = new ArrayList<>();
            // A missing key or an empty array returns null rather than an empty list; malformed
            // JSON is caught below and also returns null.
            JSONArray jSONArray = JSON.parseObject(str).getJSONArray(key);
            if (jSONArray == null || jSONArray.size() == 0) {
                return null;
            }
            for (int i1 = 0; i1 < jSONArray.size(); i1 = i1 + 1) {
                ConfigBean2 publicMenuConfigBean = new ConfigBean2();
                JSONObject jSONObject = jSONArray.getJSONObject(i1);
                // JSON fields go into differently named setters: type to title, title to summary,
                // icon to subtitle, height to level, url to label and bindTypes to tags.
                publicMenuConfigBean.setTitle(jSONObject.getString("type"));
                String name = jSONObject.getString("title");
                publicMenuConfigBean.setSummary(name);
                String icon = jSONObject.getString("icon");
                publicMenuConfigBean.setSubtitle(icon);
                try {
                    // A failure reading height is logged and the entry is kept without a level
                    // being set.
                    int i = jSONObject.getIntValue("height");
                    publicMenuConfigBean.setLevel(i);
                } catch (Exception e) {
                    Logger4.log("PersonalMenuJsonFileParser", "Exception e = " + e);
                }
                String url = jSONObject.getString("url");
                publicMenuConfigBean.setLabel(url);

                JSONArray array = jSONObject.getJSONArray("bindTypes");
                // Tags are set only when bindTypes is a non-empty array, with each element read as
                // a string.
                if(array != null && array.size() > 0) {
                    String[] tags = new String[array.size()];
                    for(int k = 0;k< array.size();k++){
                        tags[k]= array.getString(k);
                    }
                    publicMenuConfigBean.setTags(tags);
                }

                arrayList2.add(publicMenuConfigBean);
            }
            return arrayList2;
        } catch (Exception e10) {
            e10.printStackTrace();
            return null;
        }
    }

    public static ArrayList<ConfigBean2> loadMenuItems(String str, String key) {
        StringBuilder sb = new StringBuilder();
        // Opens the asset named by str from the application's assets; the reader is closed by
        // try-with-resources, and the lines are concatenated without separators.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ServiceLocator3.getApplication().getAssets().open(str)))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            return parseMenuItems(sb.toString(), key);
        } catch (IOException e5) {
            e5.printStackTrace();
        }
        // Reached only after an IOException, so a read failure returns null just as a parse
        // failure does.
        return null;
    }
}
