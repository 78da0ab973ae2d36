/*
 * Issues two session-bound requests for icon-font resources. One fetches the current version
 * string; the other fetches the CSS/TTF bundle for a given version.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;

public class IconfontBusiness extends Business {

    public void requestIconfontVersion(ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.iconfont.version.get", "1.0");
        apiParams.setSessionRequire(true);
        // The "version" argument names the field of the response to read as the String result.
        asyncRequest(apiParams, String.class, "version", listener);
    }

    public void requestCssTtf(String version, ResultListener<CssTtfBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.cssttf.get", "1.0");
        apiParams.setSessionRequire(true);
        // The version value is sent under the post key "type".
        apiParams.putPostData("type", version);
        asyncRequest(apiParams, CssTtfBean.class, listener);
    }
}
