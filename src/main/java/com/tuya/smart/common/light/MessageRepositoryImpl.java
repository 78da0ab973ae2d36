/*
 * Implements the message repository: listing goes through the Tuya message SDK, while deleting,
 * marking read and family lookups go through MessageBusiness2 and FamilyBusiness. Each list or
 * write call first posts LOADING to the holder's networkState, then on success posts the data to t
 * together with SUCCESS, or on error posts a failed state built from the error code and message.
 * Listing results are wrapped by convertMessages into MessageStatusBean entries with a display
 * type and day and month strings. cancelAll forwards to both business objects.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.bean.result.NetworkState;
import com.tuya.smart.message.base.bean.result.Result;
import com.tuya.smart.message.base.lifecycle.repository.MessageRepository;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

public class MessageRepositoryImpl implements MessageRepository {

    public MessageBusiness2 messageApi = new MessageBusiness2();
    public FamilyBusiness familyApi = new FamilyBusiness();

    @Override
    public void getMessageList(int msgType, int offset, int size, final Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        MessageType type;
        // Maps the caller's code to an SDK type: 1 is report, 2 is family, and any other value,
        // such as 0 or 3, is notify.
        switch (msgType) {
            case 1:
                type = MessageType.MSG_REPORT;
                break;
            case 2:
                type = MessageType.MSG_FAMILY;
                break;
            default:
                type = MessageType.MSG_NOTIFY;
                break;
        }
        TuyaHomeSdk.getMessageInstance()
                .getMessageListByMsgType(offset, size, type, new ITuyaDataCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean result) {
                        // The caller's msgType, not the mapped SDK type, goes to convertMessages,
                        // so 3 still yields display type 3 even though the query used MSG_NOTIFY.
                        List<MessageStatusBean> messages = MessageRepositoryImpl.this.convertMessages(msgType, result);
                        // Here the list is posted before SUCCESS, whereas the write methods below
                        // post SUCCESS before the value.
                        mBeanResult.t.postValue(messages);
                        mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // On error t is not touched, so observers keep whatever list it held
                        // before.
                        mBeanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
                    }
                });
    }

    @Override
    public void cancelAll() {
        messageApi.cancelAll();
        familyApi.cancelAll();
    }

    @Override
    public void getFamily(String homeId, Business.ResultListener<GroupBean> listener) {
        familyApi.getFamily(homeId, listener);
    }

    @Override
    public void getMessageListBySrcId(int msgType, String msgSrcId, int offset, int size, final Result<List<MessageStatusBean>> mBeanResult) {
        mBeanResult.networkState.postValue(NetworkState.LOADING);
        // Always queries report-type messages from the given source id, whatever msgType the
        // caller passes.
        TuyaHomeSdk.getMessageInstance()
                .getMessageListByMsgSrcId(offset, size, MessageType.MSG_REPORT, msgSrcId, true, new ITuyaDataCallback<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean result) {
                        // Passing 0 makes convertMessages give every entry display type 4.
                        List<MessageStatusBean> messages = MessageRepositoryImpl.this.convertMessages(0, result);
                        mBeanResult.t.postValue(messages);
                        mBeanResult.networkState.postValue(NetworkState.SUCCESS);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        mBeanResult.networkState.postValue(NetworkState.falied(errorCode, errorMessage));
                    }
                });
    }

    @Override
    public void removeMessages(int msgType, String msgSrcId, String messageId, final Result<Boolean> result) {
        result.networkState.postValue(NetworkState.LOADING);
        messageApi.removeMessages(msgType, msgSrcId, messageId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean messagePushBean, String apiName) {
                // The failed state takes its code and message from BusinessResponse; t keeps its
                // previous value.
                result.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean messagePushBean, String apiName) {
                // SUCCESS is posted before the Boolean from the server.
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(messagePushBean);
            }
        });
    }

    @Override
    public void getFamilyByDevice(String ownerId, Business.ResultListener<GroupBean> listener) {
        familyApi.getFamilyByDevice(ownerId, listener);
    }

    /**
     * Builds one MessageStatusBean per message, in input order, each unchecked and not in edit
     * mode; an empty list gives an empty result, and a null datas list throws when iterated.
     */
    public List<MessageStatusBean> convertMessages(int type, MessageListBean result) {
        List<MessageBean> datas = result.getDatas();
        List<MessageStatusBean> messages = new ArrayList<>();
        for (MessageBean data : datas) {
            MessageStatusBean status = new MessageStatusBean();
            status.setChecked(false);
            status.setEdit(false);
            // Display type mapping, e.g. type 1 gives 5, 2 gives 2, 3 gives 3, and 0 or any other
            // value gives 4.
            if (type == 1) {
                status.setType(5);
            } else if (type == 2) {
                status.setType(2);
            } else if (type == 3) {
                status.setType(3);
            } else {
                status.setType(4);
            }
            status.setData(data);
            // Day and month are formatted from the message time with the patterns dd and MM, kept
            // as separate strings on the bean.
            status.setDay(TimeFormatUtils.formatTimestamp(status.getData().getTime(), "dd"));
            status.setMonth(TimeFormatUtils.formatTimestamp(status.getData().getTime(), "MM"));
            messages.add(status);
        }
        return messages;
    }


    @Override
    public void markBatchRead(int msgType, String msgSrcId, final Result<Boolean> result) {
        // Marks messages of one type and source as read, with the same LOADING, failure and
        // success posting as removeMessages.
        result.networkState.postValue(NetworkState.LOADING);
        messageApi.markBatchRead(msgType, msgSrcId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean messagePushBean, String apiName) {
                result.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean messagePushBean, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(messagePushBean);
            }
        });
    }

    @Override
    public void markAllRead(int msgType, final Result<Boolean> result) {
        // Marks all messages of one type as read, with the same posting order as markBatchRead.
        result.networkState.postValue(NetworkState.LOADING);
        messageApi.markAllRead(msgType, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean messagePushBean, String apiName) {
                result.networkState.postValue(NetworkState.falied(businessResponse.getErrorCode(), businessResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean messagePushBean, String apiName) {
                result.networkState.postValue(NetworkState.SUCCESS);
                result.t.postValue(messagePushBean);
            }
        });
    }


}
