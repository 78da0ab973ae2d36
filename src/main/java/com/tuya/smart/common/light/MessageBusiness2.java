/*
 * Makes session-authenticated asynchronous API calls for messages: checking for new ones, removing
 * messages, marking a batch as read and marking every message of a type as read. Each call builds
 * ApiParams, adds the message type and any id lists given, and passes its result to the listener.
 * The last three report a Boolean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.message.base.bean.MessageHasNew;

public class MessageBusiness2 extends Business {
    /**
     * Version shared by three of the calls; removal sends "2.0" instead.
     */
    private static final String API_VERSION_1 = "1.0";

    public void queryHasNew(ResultListener<MessageHasNew> listener) {
        TuyaApiParams tuyaApiParams= new ApiParams("tuya.m.msg.new", API_VERSION_1);
        tuyaApiParams.setSessionRequire(true);
        asyncRequest(tuyaApiParams,MessageHasNew.class,listener);
    }

    public void removeMessages(int msgType, String ids, String msgSrcIds, ResultListener<Boolean> listener) {
        TuyaApiParams tuyaApiParams= new ApiParams("tuya.m.msg.remove", "2.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("msgType",msgType);
        // Null or empty id strings are left out, not sent empty, so the request carries msgType
        // plus only the lists actually given.
        if (ids!=null&&!ids.isEmpty()){
            tuyaApiParams.putPostData("ids",ids);
        }
        if (msgSrcIds!=null&&!msgSrcIds.isEmpty()){
            // Source ids follow the same rule, independently of ids.
            tuyaApiParams.putPostData("msgSrcIds",msgSrcIds);
        }
        asyncRequestBoolean(tuyaApiParams,listener);
    }

    public void markBatchRead(int msgType, String ids, ResultListener<Boolean> listener) {
        TuyaApiParams tuyaApiParams= new ApiParams("tuya.m.msg.read.batch", API_VERSION_1);
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("msgType",msgType);
        // Without ids the batch call sends only msgType.
        if (ids!=null&&!ids.isEmpty()){
            tuyaApiParams.putPostData("ids",ids);
        }
        asyncRequestBoolean(tuyaApiParams,listener);
    }

    public void markAllRead(int msgType, ResultListener<Boolean> listener) {
        TuyaApiParams tuyaApiParams= new ApiParams("tuya.m.msg.read.all", API_VERSION_1);
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("msgType",msgType);
        asyncRequestBoolean(tuyaApiParams, listener);
    }
}
