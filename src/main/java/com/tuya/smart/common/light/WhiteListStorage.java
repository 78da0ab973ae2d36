/*
 * Persists WhiteListData as a fastjson string under one key in a lazily created CacheStore. Both
 * save and load swallow any exception.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.sdk.TuyaSdk;

public class WhiteListStorage {
    public static CacheStore store;
    public static String fileName = "iobWhiteListFille";
    public static String dataKey = "iobWhiteListData";

    public static void saveWhiteListData(WhiteListData data) {
        try {
            if (null == store) {
                initStore();
            }
            String localData = JSON.toJSONString(data);
            store.putString(dataKey, localData);
        } catch (Exception e) {

        }
    }

    /**
     * Creates the store only once; later calls keep the existing instance.
     */
    public static void initStore() {
        if (null == store) {
            store = new CacheStore(TuyaSdk.getApplication(), fileName);
        }
    }

    public static WhiteListData loadWhiteListData() {
        WhiteListData whiteListData = new WhiteListData();
        try {
            initStore();
            // When nothing is stored, the default empty string skips parsing. That case and a
            // thrown exception both return the fresh default object.
            String jsonStr = store.getString(dataKey, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                whiteListData = JSON.parseObject(jsonStr, WhiteListData.class);

            }
        } catch (Exception e) {

        }
        return whiteListData;
    }


}
