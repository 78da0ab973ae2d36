package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.multilingual.bean.LanguageResourceBean;

/** Asks the cloud for the string resource file of one language (its file URL and version). */
public class LanguageResourceLoader extends Business {

    public void loadResource(String language, ResultListener<LanguageResourceBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.app.lang.resource.get", "1.0");
        params.setSessionRequire(false);
        params.putPostData("lang", language);
        asyncRequest(params, LanguageResourceBean.class, listener);
    }
}
