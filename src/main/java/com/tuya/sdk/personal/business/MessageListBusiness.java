// Cloud requests of the message centre's lists: a page of messages of one kind, optionally of one source.
package com.tuya.sdk.personal.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.sdk.bean.message.MessageListBean;

public class MessageListBusiness extends Business {
    public static final String MSG_LIST = "tuya.m.msg.list";

    /** msgType: 1 device reports, 2 home messages, 3 notices; msgSrcId null for all sources. */
    public void getMessageList(int offset, int limit, int msgType, String msgSrcId, Boolean isRead,
                               ResultListener<MessageListBean> listener) {
        TuyaApiParams params = new ApiParams(MSG_LIST, "1.0");
        params.setSessionRequire(true);
        params.putPostData("offset", offset);
        params.putPostData("limit", limit);
        params.putPostData("msgType", msgType);
        if (msgSrcId != null) {
            params.putPostData("msgSrcId", msgSrcId);
        }
        if (isRead != null) {
            params.putPostData("isRead", isRead);
        }
        asyncRequest(params, MessageListBean.class, listener);
    }
}
