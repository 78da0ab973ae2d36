/*
 * Turns the answer to the RSSI-extremity request into exactly one call on the subscriber's
 * callback. A transport failure, a response whose success flag is false, or a null bean each lead
 * to onRssiFailed. When the callback is null, the result is dropped.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.bean.RssiExtremityBean;

public class RssiResultListener implements Business.ResultListener<RssiExtremityBean> {
    public final RssiSubscriber subscriber;

    public RssiResultListener(final RssiSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, RssiExtremityBean rssiExtremityBean, String s) {
        if (subscriber.callback != null) {
            subscriber.callback.onRssiFailed();
        }
    }


    @Override
    public void onSuccess(BusinessResponse businessResponse, RssiExtremityBean rssiExtremityBean, String s) {
        if (subscriber.callback != null) {
            // An onSuccess delivery can still report failure: the response flag must be true and
            // the bean must be non-null.
            if (businessResponse.getSuccess() && rssiExtremityBean != null) {
                subscriber.callback.onRssiSuccess(rssiExtremityBean);
            } else {
                subscriber.callback.onRssiFailed();
            }
        }
    }
}
