// Cloud calls about a device or group shared with the user: who shared it, and removing the share.
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.base.bean.ShareInfoBean;

public class ShareRemoveRequest extends Business {

    /** Owner of the shared device devId. */
    public void requestShareInfo(String devId, ResultListener<ShareInfoBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        params.putPostData("resId", devId);
        params.putPostData("resType", 1);
        params.setSessionRequire(true);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    /** Owner of the shared group id. */
    public void requestShareInfoById(long id, ResultListener<ShareInfoBean> listener) {
        TuyaApiParams params = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        params.putPostData("resId", id);
        params.putPostData("resType", 2);
        params.setSessionRequire(true);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    /** Gives back the shared group id. */
    public void removeShare(long id, ResultListener listener) {
        TuyaApiParams params = new ApiParams("tuya.m.sharing.sharer.remove.res", "1.0");
        params.putPostData("resId", id);
        params.putPostData("resType", 2);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}
