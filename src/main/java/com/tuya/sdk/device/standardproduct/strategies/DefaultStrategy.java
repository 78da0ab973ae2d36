/*
 * Builds a device command map from a JSON template: each template key takes either its literal
 * value or, where that value is the placeholder "$", the incoming value. One shared instance is
 * created lazily with double-checked locking on a volatile field.
 */
package com.tuya.sdk.device.standardproduct.strategies;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DefaultStrategy implements IFunctionStrategy {

    public static final String TAG = "Standard-DefaultStrategy";

    public static volatile DefaultStrategy defaultStrategy;

    public static IFunctionStrategy getInstance() {
        if (defaultStrategy == null) {
            synchronized (DefaultStrategy.class) {
                if (defaultStrategy == null) {
                    defaultStrategy = new DefaultStrategy();
                }
            }
        }
        return defaultStrategy;
    }

    @Override
    public Map<String, Object> convert(String standardCode, Object value, String strategyValue) {
        Map<String, Object> result = new HashMap<>();
        JSONObject strategyValueObj = JSON.parseObject(strategyValue);
        if (strategyValueObj == null) {
            return result;
        }
        for (String key : strategyValueObj.keySet()) {
            // "$" is a placeholder for the incoming value
            if ("$".equals(strategyValueObj.get(key))) {
                result.put(key, value);
            } else {
                Object value1 = strategyValueObj.get(key);
                if (value1 != null) {
                    result.put(key, value1);
                }
            }
        }
        return result;
    }
}
