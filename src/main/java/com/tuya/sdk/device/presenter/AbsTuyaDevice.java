package com.tuya.sdk.device.presenter;

import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.device.business.DeviceBusiness;
import com.tuya.sdk.device.pipeline.TuyaBleCommPipeline;
import com.tuya.sdk.device.pipeline.TuyaCommPipeline;
import com.tuya.sdk.device.pipeline.TuyaHttpCommPipeline;
import com.tuya.sdk.device.pipeline.TuyaLanCommPipeline;
import com.tuya.sdk.device.pipeline.TuyaMqttCommPipeline;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.DevicePropertyBusiness;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the device handles. Dps are published through the pipeline chain LAN, BLE, MQTT, HTTP:
 * the first ready link sends, the local ones first. Removal goes to the cloud as the BLE controller
 * removes a device (ModuleBusiness) and properties as the device panel keeps them (DevicePropertyBusiness). A dp
 * query goes to the device over the MQTT channel. The project names no way to reset a device, so that answers
 * onError with ERROR_NOT_SUPPORTED unless a subclass sends it another way.
 */
public abstract class AbsTuyaDevice implements ITuyaDevice {

    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private static final IResultCallback NO_ANSWER = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
        }

        @Override
        public void onSuccess() {
        }
    };

    public final String mDevId;
    public final DevModel mDevModel;
    public final TuyaCommPipeline mPipeline;
    /** The chain's Internet part, from MQTT on. */
    public final TuyaCommPipeline mInternetPipeline;

    public AbsTuyaDevice(String devId) {
        this.mDevId = devId;
        this.mDevModel = new DevModel(TuyaSmartSdk.getApplication(), devId);
        TuyaCommPipeline lan = new TuyaLanCommPipeline(devId, mDevModel);
        TuyaCommPipeline mqtt = new TuyaMqttCommPipeline(devId, mDevModel);
        TuyaCommPipeline ble = new TuyaBleCommPipeline(devId, mDevModel);
        TuyaCommPipeline http = new TuyaHttpCommPipeline(devId, mDevModel);
        lan.nextPipeLine = ble;
        ble.nextPipeLine = mqtt;
        mqtt.nextPipeLine = http;
        this.mPipeline = lan;
        this.mInternetPipeline = mqtt;
    }

    @Override
    public void publishDps(String dps, IResultCallback callback) {
        // The BLE link answers its callback unchecked; a caller that wants no answer (a tile's tap) gets one that drops it.
        mPipeline.publishDps(dps, callback != null ? callback : NO_ANSWER);
    }

    /**
     * Local sends only over the LAN link; Internet starts the chain at MQTT (falling through to
     * HTTP); Auto uses the whole chain like publishDps.
     */
    @Override
    public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
        if (mode == TYDevicePublishModeEnum.TYDevicePublishModeLocal) {
            if (mPipeline.isReady()) {
                mPipeline.sendDps(dps, callback);
            } else if (callback != null) {
                callback.onError(ERROR_NOT_SUPPORTED, "device is not reachable on the local network");
            }
        } else if (mode == TYDevicePublishModeEnum.TYDevicePublishModeInternet) {
            mInternetPipeline.publishDps(dps, callback);
        } else {
            publishDps(dps, callback);
        }
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        List<String> dpIds = new ArrayList<>();
        if (dpId != null && !dpId.isEmpty()) {
            dpIds.add(dpId);
        }
        getDpList(dpIds, callback);
    }

    /** Asks the device over the MQTT channel for the dps (an empty list: all); its report reaches the dev listener. */
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        mDevModel.queryDps(dpIds, callback);
    }

    @Override
    public void getInitiativeQueryDpsInfoWithDpsArray(List<Integer> dpIds, IResultCallback callback) {
        List<String> ids = new ArrayList<>();
        if (dpIds != null) {
            for (Integer id : dpIds) {
                ids.add(String.valueOf(id));
            }
        }
        getDpList(ids, callback);
    }

    /** Saves a property of the device (bizType 0), as the device panel saves it. */
    @Override
    public void saveDeviceProperty(String code, String value, final IResultCallback callback) {
        new DevicePropertyBusiness().setProperty(0, mDevId, code, value, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The device's saved properties (bizType 0), as the device panel reads them. */
    @Override
    public void getDeviceProperty(final IPropertyCallback<Map> callback) {
        new DevicePropertyBusiness().queryProperty(0, mDevId, new Business.ResultListener<Map>() {
            @Override
            public void onFailure(BusinessResponse response, Map result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Map result, String apiName) {
                // Handed on as a HashMap: the web panel's plugin reads it as one.
                if (callback != null) {
                    callback.onSuccess(result == null ? null : new HashMap<>(result));
                }
            }
        });
    }

    @Override
    public void renameDevice(final String name, final IResultCallback callback) {
        new DeviceBusiness().renameDevice(mDevId, name, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // The cached device takes the new name, so lists read it without a reload.
                DeviceRespBean cached = TuyaDevListCacheManager.getInstance().getDevRespBean(mDevId);
                if (cached != null) {
                    cached.setName(name);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Removes the device from the cloud, as the BLE controller removes one, and then from the device cache. */
    @Override
    public void removeDevice(final IResultCallback callback) {
        ModuleBusiness.INSTANCE.removeDevice(mDevId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                TuyaDevListCacheManager.getInstance().removeDev(mDevId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void resetFactory(IResultCallback callback) {
        notSupported("resetFactory", callback);
    }

    @Override
    public void requestWifiSignal(WifiSignalListener listener) {
        if (listener != null) {
            listener.onError(ERROR_NOT_SUPPORTED, "requestWifiSignal is not supported");
        }
    }

    /** Whether the device is reached over the cloud channel: its MQTT link is ready. */
    @Override
    public boolean isMqttConnect() {
        return mInternetPipeline.isReady();
    }

    @Override
    public abstract void registerDevListener(IDevListener listener);

    @Override
    public abstract void unRegisterDevListener();

    @Override
    public void onDestroy() {
        mDevModel.onDestroy();
    }

    protected static void notSupported(String what, IResultCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, what + " is not supported");
        }
    }
}
