package com.tuya.smart.message.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.List;

/**
 * Message data source used by the message list model. The model calls the short names
 * (deleteMessages, markAsRead, ...); an implementation provides the request methods they map to.
 */
public interface MessageRepository {
    void getMessageList(int msgType, int offset, int size, Result<List<MessageStatusBean>> result);

    void getMessageListBySrcId(int msgType, String msgSrcId, int offset, int size, Result<List<MessageStatusBean>> result);

    void removeMessages(int msgType, String msgSrcId, String messageIds, Result<Boolean> result);

    void markBatchRead(int msgType, String messageIds, Result<Boolean> result);

    void markAllRead(int msgType, Result<Boolean> result);

    void getFamily(String homeId, Business.ResultListener<GroupBean> listener);

    void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener);

    void cancelAll();

    default void deleteMessages(int msgType, String msgSrcId, String messageIds, Result<Boolean> result) {
        removeMessages(msgType, msgSrcId, messageIds, result);
    }

    default void markAsRead(int msgType, String messageIds, Result<Boolean> result) {
        markBatchRead(msgType, messageIds, result);
    }

    default void markAllAsRead(int msgType, Result<Boolean> result) {
        markAllRead(msgType, result);
    }

    /** Looks up the family (group) that holds a device. */
    default void getDeviceGroup(String devId, Business.ResultListener<GroupBean> listener) {
        getFamilyByDevice(devId, listener);
    }

    /** Looks up the family (group) a scene message points to. */
    default void getSceneGroup(String id, Business.ResultListener<GroupBean> listener) {
        getFamily(id, listener);
    }
}
