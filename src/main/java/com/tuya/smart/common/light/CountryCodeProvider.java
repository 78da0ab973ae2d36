/*
 * Returns the country-code setting: the countryCodes field of the JSON stored under CountryCode,
 * or a fallback config value or resource string.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.login.R;

public class CountryCodeProvider {

    public static String getCountryCode(Context context){
        String countryCode = StorageHelper.getStringValue("CountryCode", "");
        JSONObject countryCodeObj = null;
        try {
            // A parse failure is printed and leaves countryCodeObj null, which ends at the
            // resource string below.
            countryCodeObj = JSON.parseObject(countryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // With nothing stored, the TangramConfig value for is_mobile_register_support is returned,
        // defaulting to the resource string of the same name.
        if (TextUtils.isEmpty(countryCode)) {
            return TangramConfig.getStringConfig(
                    "is_mobile_register_support", context.getString(R.string.is_mobile_register_support));
        }
        // Stored JSON without a countryCodes entry also ends at the resource string, e.g.
        // {"other":1} returns the resource value.
        if(countryCodeObj != null && countryCodeObj.getString("countryCodes") != null){
            return countryCodeObj.getString("countryCodes");
        }

        return context.getString(R.string.is_mobile_register_support);

    }
}
