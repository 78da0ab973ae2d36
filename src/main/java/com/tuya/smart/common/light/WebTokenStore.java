/*
 * Keeps one web token in the "h5_container" key-value store, saving the token under a fixed key
 * and its save time under the token string itself. Validity checks that age with LoginUtils, and
 * clearing wipes the whole store.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * note:store token in web */
public class WebTokenStore {
    public static boolean isWebTokenValid(){
        KeyValueStore preference = new KeyValueStore(TuyaSdk.getApplication(), "h5_container");
        String token = preference.getString("web_token_key", "");
        // A missing timestamp reads as 0, which makes the age the full current epoch time; an
        // empty token is rejected regardless.
        long aLong = preference.getLong(token, 0L);
        long timestamp = System.currentTimeMillis() - aLong;
        return TextUtils.isEmpty(token) ? false : LoginUtils.isWithinTokenExpireTime(timestamp);
    }
    public static void clearWebToken(){
        KeyValueStore preference = new KeyValueStore(TuyaSdk.getApplication(), "h5_container");
        preference.clear();
    }
    public static void  saveWebToken(String token){
       if(!TextUtils.isEmpty(token)){
           KeyValueStore keyValueStore = new KeyValueStore(TuyaSdk.getApplication(), "h5_container");
           keyValueStore.putString("web_token_key",token);
           keyValueStore.putLong(token,System.currentTimeMillis());
       }
    }
}
