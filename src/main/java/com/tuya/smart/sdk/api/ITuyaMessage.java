/*
 * Reads the user's message lists page by page and manages do-not-disturb: a global switch plus
 * timed entries that are added, changed and removed by timer id.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;
import java.util.ArrayList;

/** Message centre of the user: message lists and do-not-disturb settings. */
public interface ITuyaMessage {
    /**
     * offset and limit select the page; getMessageListByMsgSrcId pages the same way but narrows to
     * one source and read state.
     */
    void getMessageListByMsgType(int offset, int limit, MessageType type, ITuyaDataCallback<MessageListBean> callback);

    void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean isRead, ITuyaDataCallback<MessageListBean> callback);

    void getDeviceDNDSetting(ITuyaDataCallback<Boolean> callback);

    void setDeviceDNDSetting(boolean open, ITuyaDataCallback<Boolean> callback);

    void getDNDList(ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback);

    void getDNDDeviceList(ITuyaDataCallback<ArrayList<NodisturbDevicesBean>> callback);

    void addDNDWithStartTime(String startTime, String endTime, String devIds, String loops, ITuyaDataCallback<Long> callback);

    /**
     * Takes loops before devIds, the reverse of addDNDWithStartTime, so arguments cannot be copied
     * across in the same order.
     */
    void modifyDNDWithTimerId(long timerId, String startTime, String endTime, String loops, String devIds, ITuyaDataCallback<Boolean> callback);

    void removeDNDWithTimerId(long timerId, ITuyaDataCallback<Boolean> callback);

    void cancelAll();
}
