// Stands in for the vendor cloud's pairing category APIs: the add-device screen's tabs (level one), their groups of
// categories (level two, each with its third-level categories) and one category's detail or list.
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * Holds the categories a test adds with {@link #add}: "tuya.m.category.scheme.level.one.list" answers the tabs (and
 * the first tab's groups), "...sub.list" a tab's groups, "...third.detail" the category whose code (bizType 0) or
 * product id (bizType 1) is bizValue, "...third.list" the categories of a product id or code (all without one).
 */
public final class CategoryApis {

    private final JSONArray tabs = new JSONArray();
    private final JSONObject groupsByTab = new JSONObject(true);

    private CategoryApis() {
    }

    static CategoryApis register(CloudStandIn cloud) {
        CategoryApis apis = new CategoryApis();
        cloud.register("tuya.m.category.scheme.level.one.list", (r, s) -> {
            synchronized (apis) {
                JSONObject result = new JSONObject();
                result.put("level1List", apis.tabs);
                result.put("defaultLevel2List", apis.tabs.isEmpty() ? new JSONArray()
                        : apis.groupsByTab.getJSONArray(apis.tabs.getJSONObject(0).getString("level1Code")));
                result.put("defaultWglist", new JSONArray());
                return result;
            }
        });
        cloud.register("tuya.m.category.scheme.sub.list", (r, s) -> {
            synchronized (apis) {
                JSONArray groups = apis.groupsByTab.getJSONArray(r.string("levelOneCode"));
                return groups == null ? new JSONArray() : groups;
            }
        });
        cloud.register("tuya.m.category.scheme.third.detail", (r, s) -> {
            String key = r.number("bizType") == 1 ? "pid" : "category";
            JSONArray found = apis.find(key, r.string("bizValue"));
            if (found.isEmpty()) {
                throw new CloudStore.ApiError(CloudStandIn.ERROR_NOT_FOUND, "no category " + r.string("bizValue"));
            }
            return found.get(0);
        });
        cloud.register("tuya.m.category.scheme.third.list", (r, s) -> {
            String productId = r.optString("productId");
            if (productId == null) {
                return apis.find(null, null);
            }
            JSONArray found = apis.find("pid", productId);
            return found.isEmpty() ? apis.find("category", productId) : found;
        });
        return apis;
    }

    /** Adds a category (code, no product id) to a group of a tab; the first link mode decides its pairing. */
    public synchronized JSONObject add(String tab, String group, String name, String category, Integer... linkModes) {
        if (!groupsByTab.containsKey(tab)) {
            JSONObject one = new JSONObject(true);
            one.put("name", tab);
            one.put("level1Code", tab);
            one.put("type", 0);
            tabs.add(one);
            groupsByTab.put(tab, new JSONArray());
        }
        JSONArray groups = groupsByTab.getJSONArray(tab);
        JSONObject two = null;
        for (int i = 0; i < groups.size(); i++) {
            if (group.equals(groups.getJSONObject(i).getString("name"))) {
                two = groups.getJSONObject(i);
            }
        }
        if (two == null) {
            two = new JSONObject(true);
            two.put("name", group);
            two.put("tagCode", group);
            two.put("level3Items", new JSONArray());
            groups.add(two);
        }
        JSONObject third = new JSONObject(true);
        third.put("name", name);
        third.put("category", category);
        third.put("linkModeTypes", Arrays.asList(linkModes));
        JSONArray modes = new JSONArray();
        for (Integer mode : linkModes) {
            modes.add(new JSONObject().fluentPut("linkMode", mode));
        }
        third.put("linkModes", modes);
        two.getJSONArray("level3Items").add(third);
        return third;
    }

    private synchronized JSONArray find(String key, String value) {
        JSONArray found = new JSONArray();
        for (Object groups : groupsByTab.values()) {
            for (Object group : (JSONArray) groups) {
                for (Object third : ((JSONObject) group).getJSONArray("level3Items")) {
                    if (key == null || value.equals(((JSONObject) third).getString(key))) {
                        found.add(third);
                    }
                }
            }
        }
        return found;
    }
}
