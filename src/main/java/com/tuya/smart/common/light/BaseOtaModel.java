/*
 * Abstract base for an over-the-air update model bound to one device ID: each constructor stores
 * the ID (and, in the four-argument form, the control model) and then calls init(), so subclasses
 * set themselves up during construction. Subclasses supply listener setup, update-info checks and
 * the start of the update. The shared otaBusiness field is released in onDestroy and is used by
 * queryRssiSupport to turn a Business.ResultListener reply into an ITuyaResultCallback.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;

public abstract class BaseOtaModel extends BaseModel {

    public IOTAView.IOTAControlModel mModel;
    public String mDevId;
    public OtaBusiness otaBusiness;

    public BaseOtaModel(Context context, SafeHandler handler, String devId, IOTAView.IOTAControlModel model) {
        super(context, handler);
        mDevId = devId;
        mModel = model;
        init();
    }

    /**
     * mModel stays null with this constructor and with the two-argument one.
     */
    public BaseOtaModel(Context ctx, SafeHandler handler, String devId) {
        super(ctx, handler);
        mDevId = devId;
        init();

    }

    public BaseOtaModel(Context ctx, String devId) {
        super(ctx);
        mDevId = devId;
        init();

    }

    public abstract void init();

    public abstract void initListener();

    public abstract void checkOTAInfo(IUpdateInfoParse parse);

    public abstract void startOTA();

    @Override
    public void onDestroy() {
        if (otaBusiness != null) {
            otaBusiness.onDestroy();
        }
    }

    /**
     * otaBusiness must already be assigned when this is called. A failure passes the response's
     * error code and message to onError, and a success hands over the bean unchanged.
     */
    public void queryRssiSupport(String deviceId, ITuyaResultCallback<RssiSupportBean> callback) {
        otaBusiness.requestRssiSupport(deviceId, new Business.ResultListener<RssiSupportBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, RssiSupportBean rssiSupportBean, String s) {
               callback.onError(businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, RssiSupportBean rssiSupportBean, String s) {
                callback.onSuccess(rssiSupportBean);
            }
        });
    }


}
