/*
 * Contract only. Each call returns nothing: the list, removal and read calls get a Result whose
 * two live values carry the data and the request state, and the two family look-ups report through
 * a Business listener.
 */
package com.tuya.smart.message.base.lifecycle.repository;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.Result;

import java.util.List;

/** Message data source used by the message list model. */
public interface MessageRepository {
    /**
     * Pages the list of one message type by offset and size.
     */
    void getMessageList(int msgType, int offset, int size, Result<List<MessageStatusBean>> result);

    /**
     * Like getMessageList, limited to messages from one source id.
     */
    void getMessageListBySrcId(int msgType, String msgSrcId, int offset, int size, Result<List<MessageStatusBean>> result);

    /**
     * Message ids are passed as one string, not a list.
     */
    void removeMessages(int msgType, String msgSrcId, String messageIds, Result<Boolean> result);

    void markBatchRead(int msgType, String messageIds, Result<Boolean> result);

    void markAllRead(int msgType, Result<Boolean> result);

    void getFamily(String homeId, Business.ResultListener<GroupBean> listener);

    void getFamilyByDevice(String devId, Business.ResultListener<GroupBean> listener);

    /**
     * Lets the owner stop any pending requests.
     */
    void cancelAll();
}
