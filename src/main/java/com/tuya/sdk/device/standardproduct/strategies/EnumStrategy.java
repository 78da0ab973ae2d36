/*
 * Translates an enumerated value into device values through per-key lookup tables, which are
 * stored as JSON strings inside the strategy value. One shared instance is created lazily with
 * double-checked locking.
 */
package com.tuya.sdk.device.standardproduct.strategies;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EnumStrategy implements IFunctionStrategy {

    public static volatile EnumStrategy enumStrategy;

    public static IFunctionStrategy getInstance() {
        if (enumStrategy == null) {
            synchronized (EnumStrategy.class) {
                if (enumStrategy == null) {
                    enumStrategy = new EnumStrategy();
                }
            }
        }
        return enumStrategy;
    }

    @Override
    public Map<String, Object> convert(String standardCode, Object value, String strategyValue) {
        Map<String, Object> result = new HashMap<>();
        JSONObject strategyValueObj = JSON.parseObject(strategyValue);
        if (strategyValueObj == null) {
            return result;
        }
        // 解析 strategy value 里不同功能的映射
        for (String key : strategyValueObj.keySet()) {
            // 解析单个映射对象
            JSONObject map = JSON.parseObject((String) strategyValueObj.get(key));
            if (map == null) {
                continue;
            }
            for (String map_s_key : map.keySet()) {
                // Lookup keys are strings, so the value is compared through String.valueOf, and a
                // number 1 matches the key "1". Keys whose table has no match are left out of the
                // result.
                if (map_s_key.equals(String.valueOf(value))) {
                    Object v = map.get(map_s_key);
                    if (v != null) {
                        result.put(key, v);
                    }
                }

            }
        }
        return result;
    }
}
