/*
 * Wraps the home SDK's do-not-disturb message calls behind INoDisturbModel. Each method starts an
 * asynchronous request, and on success passes the result to BaseModel.resultSuccess with a fixed
 * code: 101 for status, 701 for set, 201 for device list, 301 for add, 401 for list, 501 for
 * remove and 601 for edit. Only add and edit also report failures, through resultError with 302
 * and 602. The other failures are dropped. onDestroy cancels every pending request of the shared
 * message instance.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.message.base.model.nodisturb.INoDisturbModel;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

public class NoDisturbModel extends BaseModel implements INoDisturbModel {
    public Context context;
    /**
     * This field only gates the debug toasts in each callback. It starts false and nothing in this
     * class changes it, so results are delivered whether or not it is set.
     */
    public boolean dndEnabled = false;

    @Override
    public void onDestroy() {
        // This cancels all requests on the SDK's message instance, not just those started by this
        // model.
        TuyaHomeSdk.getMessageInstance().cancelAll();
    }


    public NoDisturbModel(Context context, SafeHandler handler) {
        super(context, handler);
        this.context = context;
    }

    @Override
    public void queryDndStatus() {
        TuyaHomeSdk.getMessageInstance().getDeviceDNDSetting(new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbSetting onSuccess:" + result);
                }
                // The status is forwarded whatever its value, true or false.
                resultSuccess(101, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbStatus onFailure");
                }
            }
        });
    }

    @Override
    public void setDndEnabled(final boolean enable) {
        TuyaHomeSdk.getMessageInstance().setDeviceDNDSetting(enable, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbSetting onSuccess:" + result);
                }
                // Only a true result is reported, and it carries the requested enable value rather
                // than the result. A false result sends nothing at all.
                if (result) {
                    resultSuccess(701, enable);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbSetting onFailure");
                }
            }
        });
    }

    @Override
    public void queryDndDeviceList() {
        TuyaHomeSdk.getMessageInstance().getDNDDeviceList(new ITuyaDataCallback<ArrayList<NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<NodisturbDevicesBean> result) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbDeviceList onSuccess");
                }
                // The device list is passed on as received, including when it is empty.
                resultSuccess(201, result);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbDeviceList onFailure");
                }

            }
        });
    }

    @Override
    public void addDndAlarm(String startTime, String endTime, String devId, String loops) {
        TuyaHomeSdk.getMessageInstance().addDNDWithStartTime(startTime, endTime, devId, loops, new ITuyaDataCallback<Long>() {
            @Override
            public void onSuccess(Long result) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbAddAlarm onSuccess");
                }
                // The Long returned by the SDK is passed on unchanged under code 301.
                resultSuccess(301, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "noDisturbAddAlarm onFailure");
                }
                // Unlike status, list and remove, failures here reach the presenter, with the
                // SDK's code and message.
                resultError(302, errorCode, errorMsg);
            }
        });

    }

    @Override
    public void removeDndTimer(long timerId) {
        TuyaHomeSdk.getMessageInstance().removeDNDWithTimerId(timerId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "removeNodisturbList onSuccess:");
                }
                resultSuccess(501, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "removeNodisturbList onFailure:");
                }
            }
        });
    }

    @Override
    public void queryDndList() {
        TuyaHomeSdk.getMessageInstance().getDNDList(new ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> result) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "refreshList onSuccess:");
                }
                resultSuccess(401, result);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "refreshList onFailure");
                }
            }
        });
    }

    @Override
    public void editDndAlarm(long id, String startTime, String endTime, String loops, String devId) {
        // The arguments are passed in the SDK's order: loops comes before devId here, while
        // addDndAlarm passes devId before loops.
        TuyaHomeSdk.getMessageInstance().modifyDNDWithTimerId(id, startTime, endTime, loops, devId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "editNodisturbAlarm onSuccess:");
                }
                resultSuccess(601, result);

            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (dndEnabled) {
                    ToastUtil5.showToast(context, "editNodisturbAlarm onFailure:");
                }
                // Edit failures are reported the same way as add failures, under code 602.
                resultError(602, errorCode, errorMsg);

            }
        });
    }

}
