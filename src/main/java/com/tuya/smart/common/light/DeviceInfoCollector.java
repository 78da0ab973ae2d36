/*
 * Holds one shared instance that reads and writes a mid record through three storages, keyed 1, 2
 * and 4. Reads try the keys in order and return the first record whose mid passes
 * KeyProvider.isMidValid, or an empty MidInfo. updateAll starts from that record, fills in missing
 * ui and mc values, stamps the time and saves the same object to every storage.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceInfoCollector {
    public static DeviceInfoCollector instance = null;

    public DeviceInfoCollector(Context context) {

        // 初始化Context
        appContext = context.getApplicationContext();

        // providers初始化
        providers = new HashMap(3);
        // These keys must match the order list in getCurrentInfo; a key with no entry here is
        // skipped.
        providers.put(1, new CacheMidStorage(context));
        providers.put(2, new FileMidStorage(context));
        providers.put(4, new SharedPreferencesMidStorage(context));
    }


    /**
     * 获取实例
     */
    public synchronized static DeviceInfoCollector getInstance(Context context) {
        // The first Context passed in wins. Later calls return the same instance whatever Context
        // they pass.
        if (instance == null) instance = new DeviceInfoCollector(context);
        return instance;
    }

    public Map<Integer, AbstractStringCache> providers = null;
    public Context appContext = null;


    /**
     * 按列表顺序返回第一个mid有效的存储信息
     */
    public final MidInfo getFirstValidInfo(List<Integer> list) {

        // A null list returns an empty MidInfo. An empty list skips the loop and also returns one.
        if (list == null || list.size() < 0) {
            return new MidInfo();
        }

        for (Integer key : list) {

            AbstractStringCache data = providers.get(key);
            if (data == null) {
                continue;
            }
            MidInfo mid = data.load();
            // A stored record whose mid fails validation is passed over, and the next key is
            // tried.
            if (null != mid && KeyProvider.isMidValid(mid.mid)) {
                return mid;
            }
        }
        return new MidInfo();
    }

    /**
     * 更新mid并写入所有存储
     */
    public final void updateAll(String mid) {
        // Starting from the current valid record keeps its other fields; with no valid record, a
        // fresh MidInfo is filled in.
        MidInfo data = getCurrentInfo();
        data.mid = mid;

        String ui = data.ui;
        // ui and mc are fetched again only when the stored values fail KeyProvider.isValid.
        if (!KeyProvider.isValid(ui)) {
            data.ui = KeyProvider.getUi(appContext);
        }

        String mc = data.mc;
        if (!KeyProvider.isValid(mc)) {
            data.mc = KeyProvider.getMc(appContext);
        }
        data.timestamp = System.currentTimeMillis();

        // The same object is saved to every provider, so all three storages end up with the same
        // mid and timestamp.
        for (Map.Entry<Integer, AbstractStringCache> es : providers.entrySet())
            es.getValue().save(data);
    }


    /**
     * 获取当前第一个有效的信息
     */
    public final MidInfo getCurrentInfo() {
        // The lookup order is 1, 2, then 4, so storage 1 is used when more than one holds a valid
        // mid.
        List<Integer> order = new ArrayList(
                //在这里指定从哪些对象取
                Arrays.asList(new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(4)}));
        return getFirstValidInfo(order);
    }

}
