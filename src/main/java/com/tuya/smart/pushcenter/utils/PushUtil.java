package com.tuya.smart.pushcenter.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.bean.PushBean;

/** Push message helpers. */
public final class PushUtil {

    private PushUtil() {
    }

    /** Parses the JSON payload of a push message; null when it is empty or not valid JSON. */
    public static PushBean parseMessage(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return JSON.parseObject(data, PushBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
