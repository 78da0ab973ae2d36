package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/** Key/value body of a statistics report, kept in insertion order; toString gives its JSON. */
public class ReportData {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ReportData put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Map<String, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(values);
    }
}
