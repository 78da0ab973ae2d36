/*
 * Builds a fresh JSON map that holds one temporaryUser flag for the current user.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class TemporaryUserParams {
    @NonNull
    public static JSONObject buildTemporaryUserParams() {
        JSONObject jsonMapSource = new JSONObject();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // A missing user gives false, and only user type 8 is marked true.
        if (user != null && user.getUserType() == 8) {
            jsonMapSource.put("temporaryUser", true);
        } else {
            jsonMapSource.put("temporaryUser", false);
        }
        return jsonMapSource;
    }
}
