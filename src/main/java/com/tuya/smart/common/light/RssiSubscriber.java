/*
 * Stream source that, when subscribed, starts the RSSI-extremity request for one device. It sends
 * its stored callback to RssiResultListener through this object. The emitter is never used, so the
 * stream emits nothing and never completes; results reach the caller only through the callback.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.panel.base.bean.RssiExtremityBean;
import com.tuya.smart.panel.base.view.INetworkCheck;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RssiSubscriber implements ObservableOnSubscribe<RssiExtremityBean> {
    public final DeviceNetworkBusiness business;
    public final String devId;
    public final INetworkCheck.GetRssiExtremityCallback callback;

    public RssiSubscriber(NetworkCheckModel model, DeviceNetworkBusiness business, final String devId,
            final INetworkCheck.GetRssiExtremityCallback callback) {
        this.business = business;
        this.devId = devId;
        this.callback = callback;
    }

    @Override
    public void subscribe(ObservableEmitter<RssiExtremityBean> emitter) throws Exception {
        // The request takes the fixed value 1 as its first argument, and the stored device id.
        business.getRssiExtremity(1, devId, new RssiResultListener(this));
    }
}
