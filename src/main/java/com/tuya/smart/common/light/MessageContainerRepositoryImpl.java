/*
 * Builds the message-center tab list for alarm, family and notification, each with a "has new"
 * flag. loadMessageContainers asks the server, saves the three flags in preferences, then builds
 * the list from those preferences and posts it to the LiveData. buildMessageContainers reads only
 * preferences, so a direct call gives the tabs with the last saved flags. cancelAll tears down the
 * API object.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.bean.MessageHasNew;
import com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepository;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {
    public MessageBusiness2 messageApi = new MessageBusiness2();

    @Override // com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepository
    public void loadMessageContainers(final Context context, final MutableLiveData<List<MessageContainerBean>> messageLiveData) {
        this.messageApi.queryHasNew(new Business.ResultListener<MessageHasNew>() {
            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onSuccess(BusinessResponse businessResponse, MessageHasNew result, String str) {
                // A null result or a failure leaves the LiveData untouched, so observers keep the
                // previous list.
                if (result != null) {
                    PreferencesUtil.set("message_alarm_has_new", result.isAlarm());
                    PreferencesUtil.set("message_family_has_new", result.isFamily());
                    PreferencesUtil.set("message_notification_has_new", result.isNotification());
                    List<MessageContainerBean> list = MessageContainerRepositoryImpl.this.buildMessageContainers(context);
                    // postValue rather than setValue lets this run off the main thread.
                    messageLiveData.postValue(list);
                }
            }

            @Override // com.tuya.smart.android.network.Business.ResultListener
            public void onFailure(BusinessResponse bizResponse, MessageHasNew result, String str) {
            }
        });
    }

    @Override // com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepository
    public void cancelAll() {
        // Teardown goes to MessageBusiness2.onDestroy; call it when the owner goes away.
        this.messageApi.onDestroy();
    }

    @Override // com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepository
    public List<MessageContainerBean> buildMessageContainers(Context context) {
        List<MessageContainerBean> list = new ArrayList<>();
        // Types 1, 2 and 3 follow the order alarm, family, notification, and a flag that was never
        // saved reads as false.
        list.add(new MessageContainerBean(context.getString(R.string.message_center_alarm), 1, PreferencesUtil.getBoolean("message_alarm_has_new", false).booleanValue(), context.getString(R.string.auto_test_message_tag_alarm), "4lPNGV7FJd0TytMWAIlYq", R.drawable.personal_message_icon_tab_alarm));
        list.add(new MessageContainerBean(context.getString(R.string.message_center_family), 2, PreferencesUtil.getBoolean("message_family_has_new", false).booleanValue(), context.getString(R.string.auto_test_message_tag_family), "44NhlNmZYtiAkePW4MFus", R.drawable.personal_message_icon_tab_family));
        list.add(new MessageContainerBean(context.getString(R.string.message_center_notify), 3, PreferencesUtil.getBoolean("message_notification_has_new", false).booleanValue(), context.getString(R.string.auto_test_message_tag_notify), "4iaqCi29r7orQ4GCrnENN", R.drawable.personal_message_icon_tab_notification));
        return list;
    }
}
