/*
 * Drives a device firmware upgrade through the SDK's ITuyaOta handle and reports each step to an
 * IOTAView.IOTAControlModel. init, run by every constructor, looks up the device and creates the
 * handle. initListener registers this object for OTA callbacks, which move to the UI thread and
 * pass a numeric status, the upgrade type and the device id to mModel. Info queries, auto-upgrade
 * switching and progress lookups forward results to the caller's callback. onDestroy detaches the
 * listener and drops the handle.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;

import com.tuya.ota.R;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

import java.util.List;

public class OtaNormalModel extends BaseOtaModel implements IOtaListener {
    public static final String TAG = "OTANormalModel";
    /**
     * Null when the device was not found, and after onDestroy. checkOTAInfo, getAutoUpgradeState,
     * initListener, onDestroy and switchAutoUpgradeState skip their work while it is null.
     */
    public ITuyaOta iTuyaOta;

    /**
     * Snapshot from the SDK data cache taken in init. checkDevNetwok and isWifiBleDevice read it.
     */
    public DeviceBean deviceBean;

    public OtaNormalModel(Context context, SafeHandler handler, String devId) {
        super(context, handler, devId);
        init();
    }

    public OtaNormalModel(Context context, SafeHandler handler, String devId, IOTAView.IOTAControlModel model) {
        super(context, handler, devId, model);
        init();
    }

    public OtaNormalModel(Context context, String devId) {
        super(context, devId);
        init();
    }

    /**
     * False when the device is unknown or offline in the cloud. startOTA uses this as its gate.
     */
    private boolean checkDevNetwok() {
        return deviceBean != null && deviceBean.isCloudOnline();
    }

    /**
     * True only for a Bluetooth device whose product also reports Wi-Fi. It picks which network
     * error text startOTA shows.
     */
    private boolean isWifiBleDevice() {
        return deviceBean != null && deviceBean.isBluetooth() && deviceBean.getProductBean() != null && deviceBean.getProductBean().hasWifi();
    }

    /**
     * Without a handle, the parser is never called back.
     */
    @Override
    public void checkOTAInfo(final IUpdateInfoParse iUpdateInfoParse) {
        if (iTuyaOta != null) {
            iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
                @Override
                public void onFailure(String s, String s1) {
                    if (iUpdateInfoParse != null) {
                        iUpdateInfoParse.onError(s, s1);
                    }
                }

                @Override
                public void onSuccess(List<UpgradeInfoBean> list) {
                    if (iUpdateInfoParse != null) {
                        iUpdateInfoParse.onReceivedInfo(list);
                    }
                }
            });
        }
    }

    /**
     * Without a handle, the callback is never called.
     */
    public void getAutoUpgradeState(final ITuyaDataCallback<Integer> callback) {
        if (iTuyaOta != null) {
            iTuyaOta.getAutoUpgradeSwitchState(new ITuyaDataCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }

    @Override
    public void init() {
        // otaBusiness is set whether or not the device is found. queryOTAProgress relies on it.
        otaBusiness = new OtaBusiness();
        deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean == null) {
            return;
        }
        // Zigbee sub-devices need the mesh id and node id as well as the device id.
        if (deviceBean.isZigBeeSubDev()) {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(deviceBean.getMeshId(), mDevId, deviceBean.getNodeId());
        } else {
            iTuyaOta = TuyaHomeSdk.newOTAInstance(mDevId);
        }
    }

    /**
     * The on* callbacks below arrive only once the handle holds this object as its listener, which
     * this call sets.
     */
    @Override
    public void initListener() {
        if (iTuyaOta != null) {
            iTuyaOta.setOtaListener(this);
        }
    }

    /**
     * Clears the listener before destroying the handle. Nulling mModel makes any queued UI
     * runnables skip reporting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler = null;
        if (iTuyaOta != null) {
            iTuyaOta.setOtaListener(null);
            iTuyaOta.onDestroy();
        }
        mModel = null;
        iTuyaOta = null;
    }

    /**
     * mContext must be an Activity for the cast. mModel is checked again inside run because
     * onDestroy may clear it before the runnable executes. Reports status 2 with the type and no
     * payload.
     */
    @Override
    public void onFailure(final int type, String code, String error) {
        String errorMsg = "ota failed type:" + type;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(2, type, mDevId, null);
                }
            }
        });
    }

    /**
     * Like onFailure, but passes messageBean's title and text as a Result, so messageBean must not
     * be null.
     */
    @Override
    public void onFailureWithText(final int type, String code, final OTAErrorMessageBean messageBean) {
        String errorMsg = "ota failed type:" + type;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(2, type, mDevId, new Result(messageBean.getTitle(), messageBean.getText()));
                }
            }
        });
    }

    /**
     * Reports status 1 with the progress value as the payload.
     */
    @Override
    public void onProgress(final int type, final int progress) {
        String msg = "ota onsuccess progress:" + progress;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(1, type, mDevId, progress);
                }
            }
        });
    }

    /**
     * Reports status 3 with the type and no payload.
     */
    @Override
    public void onSuccess(final int type) {
        String msg = "ota onsuccess type:" + type;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(3, type, mDevId, null);
                }
            }
        });

    }

    /**
     * Reports status 11 with the type and no payload.
     */
    @Override
    public void onTimeout(final int type) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mModel != null) {
                    mModel.onStatusChanged(11, type, mDevId, null);
                }
            }
        });
    }

    /**
     * query upgrade progress
     *
     * @param devId    device id
     * @param type     upgrade type
     * @param callback query callback
     */
    public void queryOTAProgress(String devId, int type, final ITuyaResultCallback<OTAProgressBean> callback) {
        // callback must not be null. A failure passes the response's error code and message.
        otaBusiness.requestProgress(devId, type, new Business.ResultListener<OTAProgressBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, OTAProgressBean bean, String s) {
                callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, OTAProgressBean bean, String s) {
                callback.onSuccess(bean);
            }
        });
    }

    /**
     * Replaces the model that receives status reports. Null silences them.
     */
    public void setListener(IOTAView.IOTAControlModel model) {
        mModel = model;
    }

    /**
     * When the device is online, the upgrade starts and status 0 with type -1 is reported.
     * Otherwise nothing starts, and status 10 carries a localized network error, using the
     * dual-mode text for Bluetooth devices with Wi-Fi.
     */
    @Override
    public void startOTA() {
        if (checkDevNetwok()) {
            iTuyaOta.startOta();
            if (mModel != null) {
                mModel.onStatusChanged(0, -1, mDevId, null);
            }
        } else {
            if (mModel != null) {
                if (isWifiBleDevice()) {
                    mModel.onStatusChanged(10, -1, mDevId, new Result(null, mContext.getString(R.string.dualmode_equipment_network_error)));
                } else {
                    mModel.onStatusChanged(10, -1, mDevId, new Result(null, mContext.getString(R.string.equipment_network_error)));
                }

            }
        }
    }

    /**
     * switch auto upgrade state
     *
     * @param state    new switch state
     * @param callback result
     */
    public void switchAutoUpgradeState(int state, final IResultCallback callback) {
        // Results reach the caller only when both the handle and the callback are non-null.
        if (iTuyaOta != null) {
            iTuyaOta.changeAutoUpgradeSwitchState(state, new IResultCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            });
        }
    }
}
