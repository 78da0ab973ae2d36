package com.tuya.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.message.base.bean.MessageContainerBean;

import java.util.List;

/** Source of the message-centre tabs (containers) and their "has new" flags. */
public interface MessageContainerRepository {
    List<MessageContainerBean> buildMessageContainers(Context context);

    void loadMessageContainers(Context context, MutableLiveData<List<MessageContainerBean>> liveData);

    void cancelAll();
}
