// The SDK's message centre: pages of messages by kind or by source from the cloud. The do-not-disturb
// calls have no request in this project and answer NOT_SUPPORTED.
package com.tuya.sdk.personal.presenter;

import com.tuya.sdk.personal.business.MessageListBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;

public class TuyaMessage implements ITuyaMessage {
    public static final String ERROR_NOT_SUPPORTED = "NOT_SUPPORTED";

    private final MessageListBusiness business = new MessageListBusiness();

    /** The cloud's number of a message kind: reports 1, home 2, notices 3. */
    private static int typeNumber(MessageType type) {
        if (type == MessageType.MSG_REPORT) {
            return 1;
        }
        return type == MessageType.MSG_FAMILY ? 2 : 3;
    }

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        business.getMessageList(offset, limit, typeNumber(type), null, null, answer(callback));
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean isRead,
                                         ITuyaDataCallback<MessageListBean> callback) {
        business.getMessageList(offset, limit, typeNumber(type), msgSrcId, isRead, answer(callback));
    }

    private static Business.ResultListener<MessageListBean> answer(final ITuyaDataCallback<MessageListBean> callback) {
        return new Business.ResultListener<MessageListBean>() {
            @Override
            public void onFailure(BusinessResponse response, MessageListBean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, MessageListBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }

    private static void notSupported(ITuyaDataCallback<?> callback, String what) {
        if (callback != null) {
            callback.onError(ERROR_NOT_SUPPORTED, what + " is not supported");
        }
    }

    @Override
    public void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback) {
        notSupported(callback, "getDeviceDNDSetting");
    }

    @Override
    public void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback) {
        notSupported(callback, "setDeviceDNDSetting");
    }

    @Override
    public void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        notSupported(callback, "getDNDList");
    }

    @Override
    public void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        notSupported(callback, "getDNDDeviceList");
    }

    @Override
    public void addDNDWithStartTime(String startTime, String endTime, String devIds, String loops, ITuyaDataCallback<Long> callback) {
        notSupported(callback, "addDNDWithStartTime");
    }

    @Override
    public void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String devIds, String loops,
                                     ITuyaDataCallback<Boolean> callback) {
        notSupported(callback, "modifyDNDWithTimerId");
    }

    @Override
    public void removeDNDWithTimerId(long timerId, ITuyaDataCallback<Boolean> callback) {
        notSupported(callback, "removeDNDWithTimerId");
    }

    @Override
    public void cancelAll() {
        business.cancelAll();
    }
}
