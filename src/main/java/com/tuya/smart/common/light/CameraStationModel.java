/*
 * Backs a station panel. On construction it fetches the station's sub-device list, sorting NVR/DVR
 * channels by node id, and posts the result to the shared handler as message 9000. Camera state
 * queries and the enable toggle go through the inherited deviceManager. Siren results from the
 * event bus are kept only when they match this instance and are reported under 2005, while device
 * removal becomes message 9020. Cover requests for sub-devices go through coverModel and report
 * under 9030, and onDestroy releases both the parent and the cover model.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraStationModel extends CameraPanelModel2 implements CameraStationContract.ICameraStationModel {

    /**
     * Created just after loadSubDevices is started in the constructor, and null-checked before use
     * in fetchSubDeviceCovers and onDestroy.
     */
    public SubDeviceCoverModel coverModel;
    /**
     * Filled only in the success callback. The same list instance is the payload of message 9000,
     * so a later reload changes the contents a receiver already holds.
     */
    public List<DeviceBean> subDevices = new ArrayList<>();

    public CameraStationModel(Context context, String deviceId, SafeHandler handler) {
        super(context, deviceId, handler);
        // The callback can run after the constructor returns, which is fine because subDevices is
        // already set up at its declaration.
        loadSubDevices(deviceId);
        coverModel = new SubDeviceCoverModel();
    }

    public void loadSubDevices(String stationId) {
        // Worked out once before the asynchronous request, so the callback sorts by the category
        // seen at request time.
        final boolean isNVR = isNvrOrDvr(stationId);
        TuyaHomeSdk.newGatewayInstance(stationId).getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                // Cleared before refilling so that repeated loads replace the list rather than
                // append to it.
                subDevices.clear();
                if (isNVR) {
                    // Order channels by the last three digits of their node id
                    Collections.sort(result, new Comparator<DeviceBean>() {
                        @Override
                        public int compare(DeviceBean lhs, DeviceBean rhs) {
                            try {
                                String preNodeId = lhs.getNodeId();
                                // Ids of fewer than three characters are parsed whole. For
                                // example, "ch012" keeps "012", which parses to 12, and "7" stays
                                // 7, so channel 7 sorts before channel 12.
                                if (preNodeId.length() >= 3) {
                                    preNodeId = preNodeId.substring(preNodeId.length() - 3);
                                }

                                String nextNodeId = rhs.getNodeId();
                                if (nextNodeId.length() >= 3) {
                                    nextNodeId = nextNodeId.substring(nextNodeId.length() - 3);
                                }

                                int prevDev = Integer.parseInt(preNodeId);
                                int nextDev = Integer.parseInt(nextNodeId);

                                if (prevDev - nextDev > 0) {
                                    return 1;
                                } else if (prevDev - nextDev < 0) {
                                    return -1;
                                } else {
                                    return 0;
                                }

                            } catch (Exception e) {
                                // A suffix that is not a number, or a null node id (which throws
                                // at length()), makes the pair compare as equal instead of
                                // stopping the sort.
                                return 0;
                            }
                        }
                    });
                }
                subDevices.addAll(result);
                // arg1 0 marks success, with the list as the payload. onError sends arg1 1 with no
                // payload.
                mHandler.sendMessage(MessageBuilder.obtain(9000, 0, subDevices));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageBuilder.obtain(9000, 1));
            }
        });
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public boolean isShare() {
        return super.isShare();
    }

    /**
     * Reads the cached device bean. An unknown station id counts as neither NVR nor DVR, so its
     * channels keep the order the SDK returns.
     */
    public boolean isNvrOrDvr(String stationId) {
        DeviceBean gatewayBean = TuyaHomeSdk.getDataInstance().getDeviceBean(stationId);
        if (gatewayBean == null) {
            return false;
        }
        String category = gatewayBean.getProductBean().getCategory();
        return category.equals("nvr") || category.equals("dvr");
    }

    /**
     * This accessor and the two after it return false, or do nothing, while the inherited
     * deviceManager is null.
     */
    public boolean isCameraActive() {
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isActive();
    }

    public boolean isCameraConnected() {
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isConnected();
    }

    public void setCameraEnabled(boolean enable) {
        if (deviceManager == null) {
            return;
        }
        deviceManager.setEnabled(enable);
    }

    public void registerSubDevListener2(String stationId, ISubDevListener listener) {
        TuyaHomeSdk.newGatewayInstance(stationId).registerSubDevListener(listener);
    }

    /**
     * Makes a new gateway instance for the station id and unregisters without naming a listener.
     */
    public void stopSubDevListening(String stationId) {
        TuyaHomeSdk.newGatewayInstance(stationId).unRegisterSubDevListener();
    }

    @Override
    public void onEventMainThread(final CameraNotifyModel object) {
        // The parent's handling runs first, then the actions specific to the station.
        super.onEventMainThread(object);
        switch (object.getAction()) {
            case STATION_ALERT_SIREN:
                handleNotify(object);
                break;
            case DEVICE_REMOVE:
                mHandler.sendEmptyMessage(9020);
                break;
            default:
                break;
        }
    }

    public final void handleNotify(CameraNotifyModel object) {
        // Only handle results of requests sent by this model
        if (object.getIdentityHash() != System.identityHashCode(this)) {
            return;
        }

        // Status 1 reports the event data as a success under 2005. Any other status reports the
        // event's error code and message.
        if (object.getStatus() == 1) {
            resultSuccess(2005, object.getData());
        } else {
            resultError(2005, object.getErrorCode(), object.getErrorMsg());
        }
    }

    public void fetchSubDeviceCovers(ArrayList<String> nodeIds) {
        if (coverModel != null) {
            // The node ids are sent as a JSON array string, for example ["a","b"].
            String nodeIdsStr = JSON.toJSONString(nodeIds);
            coverModel.requestCovers(nodeIdsStr, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> result, String apiName) {
                    // Both outcomes go through the BaseModel result path under the same what
                    // value, 9030.
                    resultError(9030, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<SubDeviceCoverBean> result, String apiName) {
                    resultSuccess(9030, result);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cover model is released after the parent's teardown.
        if (coverModel != null) {
            coverModel.onDestroy();
        }
    }
}
