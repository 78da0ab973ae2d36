// The SDK's message centre: pages of messages by kind or by source from the cloud, and the do-not-disturb
// periods of device alarms with their switch. The do-not-disturb device list is built from the homes the SDK has
// loaded: one entry a home (its name) with its devices.
package com.tuya.sdk.personal.presenter;

import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.personal.business.DndBusiness;
import com.tuya.sdk.personal.business.MessageListBusiness;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaMessage implements ITuyaMessage {

    /**
     * business carries both message-list queries and dndBusiness carries the do-not-disturb switch
     * and periods; cancelAll stops the calls of both.
     */
    private final MessageListBusiness business = new MessageListBusiness();
    private final DndBusiness dndBusiness = new DndBusiness();

    /** The cloud's number of a message kind: reports 1, home 2, notices 3. */
    private static int typeNumber(MessageType type) {
        // Only MSG_REPORT maps to 1 and MSG_FAMILY to 2; any other kind falls through to 3.
        // Because the checks use ==, a null type also gives 3 instead of throwing.
        if (type == MessageType.MSG_REPORT) {
            return 1;
        }
        return type == MessageType.MSG_FAMILY ? 2 : 3;
    }

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback) {
        // The source id and read flag are null here, so only the kind filters the page; offset and
        // limit go to the cloud query unchanged.
        business.getMessageList(offset, limit, typeNumber(type), null, null, answer(callback));
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean isRead,
                                         ITuyaDataCallback<MessageListBean> callback) {
        // The boolean is boxed here, so this query always sends a read flag, unlike the query by
        // kind.
        business.getMessageList(offset, limit, typeNumber(type), msgSrcId, isRead, answer(callback));
    }

    /**
     * Adapts a cloud result to the caller's callback: failures pass on the response's error code
     * and message, successes pass on the result as it is. With a null callback both are dropped
     * silently.
     */
    private static <T> Business.ResultListener<T> answer(final ITuyaDataCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }

    @Override
    public void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback) {
        dndBusiness.getDndSwitch(answer(callback));
    }

    @Override
    public void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback) {
        dndBusiness.setDndSwitch(open, answer(callback));
    }

    @Override
    public void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        dndBusiness.getDndList(answer(callback));
    }

    @Override
    public void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        // The list is built from the SDK's home and device caches with no network call, and the
        // callback runs on the calling thread before this method returns.
        ArrayList<NodisturbDevicesBean> places = new ArrayList<>();
        for (HomeBean home : TuyaHomeCache.getInstance().getHomes()) {
            List<DeviceBean> devices = TuyaHomeRelationCacheManager.getInstance().getDevList(home.getHomeId());
            // Homes whose device list is null or empty get no entry, so three cached homes, one of
            // them without devices, give two entries.
            if (devices == null || devices.isEmpty()) {
                continue;
            }
            NodisturbDevicesBean place = new NodisturbDevicesBean();
            place.setLocationName(home.getName());
            List<NodisturbDevicesBean.DeviceBean> items = new ArrayList<>();
            for (DeviceBean device : devices) {
                // Only the id, name and icon of each device are copied into the entry.
                NodisturbDevicesBean.DeviceBean item = new NodisturbDevicesBean.DeviceBean();
                item.setDevId(device.getDevId());
                item.setDeviceName(device.getName());
                item.setDeviceIcon(device.getIconUrl());
                items.add(item);
            }
            place.setDevices(items);
            places.add(place);
        }
        // This method only reports success; with empty caches the callback gets an empty list.
        if (callback != null) {
            callback.onSuccess(places);
        }
    }

    @Override
    public void addDNDWithStartTime(String startTime, String endTime, String devIds, String loops, ITuyaDataCallback<Long> callback) {
        dndBusiness.addDnd(startTime, endTime, devIds, loops, answer(callback));
    }

    @Override
    public void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String loops, String devIds,
                                     ITuyaDataCallback<Boolean> callback) {
        // The parameters arrive as loops then devIds but updateDnd takes devIds then loops, so
        // keep this order when changing either signature.
        dndBusiness.updateDnd(timerId, startTime, endTime, devIds, loops, answer(callback));
    }

    @Override
    public void removeDNDWithTimerId(long timerId, ITuyaDataCallback<Boolean> callback) {
        dndBusiness.removeDnd(timerId, answer(callback));
    }

    @Override
    public void cancelAll() {
        // getDNDDeviceList makes no call, so there is nothing of it to cancel.
        business.cancelAll();
        dndBusiness.cancelAll();
    }
}
