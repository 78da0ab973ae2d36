/*
 * Implements device multi-control by forwarding each request to a multi-control business object.
 * It relays the business result, or its error code and message, to the caller's callback. Calls
 * keyed by device id first resolve the device's home id from the shared home-relation cache, and
 * they stop early with an error when that lookup returns -1 or 0. Calls keyed by a numeric id go
 * straight to the business layer. The bean form of the save serialises its bean to JSON with
 * fastjson and reuses the string form. onDestroy releases the business object.
 */
package com.tuya.sdk.home.model;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.home.business.MultiControlBusiness;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public class MultiControlModel implements ITuyaDeviceMultiControl {
    /**
     * Created with the model, used by every call and released in onDestroy.
     */
    public MultiControlBusiness multiControlBusiness = new MultiControlBusiness();

    /**
     * Reads the device's home from the shared relation cache. The callers treat -1 and 0 as
     * failures and any other value as a usable home id.
     */
    private long findHomeId(String devId) {
        return TuyaHomeRelationCacheManager.getInstance().getHomeIdByDevId(devId);
    }

    @Override
    public void disableMultiControl(long id, final ITuyaResultCallback<Boolean> callback) {
        // Only the numeric id is sent; no home lookup is made. The business result is passed
        // through unchanged on success.
        multiControlBusiness.disableMutilControlSwitch(id, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void enableMultiControl(long id, final ITuyaResultCallback<Boolean> callback) {
        multiControlBusiness.enableMutilControlSwitch(id, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void getDeviceDpInfoList(String devId, final ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        // The home id must be resolved first because the business call needs both the home and the
        // device.
        long homeId = findHomeId(devId);
        // -1 and 0 are rejected here, each with its own error message.
        if (homeId == -1L) {
            // These early errors use an empty error code and call the callback without a null
            // check, so a callback must be supplied here, unlike on the listener path below.
            callback.onError("", "home module not exist");
            return;
        } else if (homeId == 0L) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }
        // Reached only for a home id other than -1 or 0. For example, a device cached under home
        // 42 sends 42 together with devId.
        multiControlBusiness.getDeviceDpInfo(homeId, devId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void getDeviceDpLinkRelation(String devId, final ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        // Applies the same home check as getDeviceDpInfoList before asking for the devices bound
        // to this device.
        long homeId = findHomeId(devId);
        if (homeId == -1L) {
            callback.onError("", "home module not exist");
            return;
        } else if (homeId == 0L) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }

        multiControlBusiness.getSwitchBindevList(homeId, devId, new Business.ResultListener<DeviceMultiControlRelationBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DeviceMultiControlRelationBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DeviceMultiControlRelationBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void getMultiControlDeviceList(long id, final ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        // Keyed by a numeric id, so no home lookup happens and the id goes straight to the
        // business call.
        multiControlBusiness.getSwitchMultidevList(id, new Business.ResultListener<ArrayList<MultiControlDevInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<MultiControlDevInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<MultiControlDevInfoBean> bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * Carries no override annotation. It releases the business object shared by every call.
     */
    public void onDestroy() {
        multiControlBusiness.onDestroy();
    }

    @Override
    public void queryLinkInfoByDp(String devId, String dpId, final ITuyaDataCallback<MultiControlLinkBean> callback) {
        // Applies the same home check. The data point id is passed through untouched along with
        // the home and device ids.
        long homeId = findHomeId(devId);
        if (homeId == -1L) {
            callback.onError("", "home module not exist");
            return;
        } else if (homeId == 0L) {
            callback.onError("", "The device not belongs this home or it has been removed");
            return;
        }

        multiControlBusiness.getSwitchMultiLinkInfo(homeId, devId, dpId, new Business.ResultListener<MultiControlLinkBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlLinkBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlLinkBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }

    @Override
    public void saveDeviceMultiControl(long id, MultiControlBean dpMulticastBean, ITuyaResultCallback<MultiControlBean> callback) {
        // Serialises the bean with fastjson and lets the string overload make the request, so both
        // forms share one request and callback path.
        String json = JSON.toJSONString(dpMulticastBean);
        saveDeviceMultiControl(id, json, callback);
    }

    @Override
    public void saveDeviceMultiControl(long id, String dpMulticastJson, final ITuyaResultCallback<MultiControlBean> callback) {
        // The JSON string is sent as given. The callback receives the MultiControlBean from the
        // response, not the bean that was passed in.
        multiControlBusiness.saveMutilControlSwitch(id, dpMulticastJson, new Business.ResultListener<MultiControlBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MultiControlBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MultiControlBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bizResult);
                }
            }
        });
    }
}
