// Asks the cloud who shared a group with the user; the answer (or the error) reaches the callback.
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.bean.ShareInfoBean;

/**
 * Holder of a static call that adapts ShareRemoveRequest's listener to the SDK's
 * ITuyaResultCallback.
 */
public final class ShareInfoRequest {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ShareInfoRequest() {
    }

    /**
     * Each call builds a new ShareRemoveRequest and keeps no reference to it, so the request
     * cannot be cancelled here. callback must not be null, because both branches call it.
     */
    public static void getShareInfo(long groupId, final ITuyaResultCallback<ShareInfoBean> callback) {
        new ShareRemoveRequest().requestShareInfoById(groupId, new Business.ResultListener<ShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse response, ShareInfoBean bean, String api) {
                // On failure, the bean is ignored and the error code and message are taken from
                // the response.
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ShareInfoBean bean, String api) {
                // The bean from the response is handed to the caller unchanged.
                callback.onSuccess(bean);
            }
        });
    }
}
