/*
 * Builds the header map sent with HTTP requests: language, the signed-in user's region and phone
 * country code, a stored web token, and in debug mode an environment tag. Each call reads current
 * values, so the map reflects the user at that moment.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {

    public static Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        User userBean = TuyaHomeSdk.getUserInstance().getUser();

        // Without a user both codes stay empty strings. With a user but no domain, only the area
        // code stays empty.
        String areCode = "";
        String countryCode = "";
        if (userBean != null) {
            if(userBean.getDomain() != null){
                areCode = userBean.getDomain().getRegionCode();
            }
            countryCode = userBean.getPhoneCode();
        }
        headers.put("Accept-Language", TyCommonUtil.getLang(TuyaSdk.getApplication()));
        headers.put("tuya-area-code", areCode);
        headers.put("tuya-country-code", countryCode);
        headers.put("tuya-lang", TyCommonUtil.getLang(TuyaSdk.getApplication()));
        KeyValueStore keyValueStore = new KeyValueStore(TuyaSdk.getApplication(), "h5_container");
        // Reads the token from the "h5_container" store. When none is saved, the header is sent
        // with an empty value.
        String tuyaToken = keyValueStore.getString("web_token_key", "");
        headers.put("tuya-token", tuyaToken);
        if (TtidProvider.isDebugMode()) {
            AbstractDebugConfigService debugConfigService = (AbstractDebugConfigService)(ServiceLocator3.getServiceRegistry().getService(AbstractDebugConfigService.class.getName()));
            if (debugConfigService != null) {
                String envTag = debugConfigService.getEnvTag();
                // envtag is added only when debug mode is on, the service is registered and the
                // tag is not empty.
                if (!TextUtils.isEmpty(envTag)) {
                    headers.put("envtag", envTag);
                }
            }
        }
        return headers;
    }

}
