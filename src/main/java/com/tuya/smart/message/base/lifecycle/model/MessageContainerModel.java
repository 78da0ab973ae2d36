/*
 * Holds the data for a message-container screen in two LiveData lists. initData builds the
 * containers at once from the repository and posts them to initBeans. onTabClick asks the
 * repository to load containers into beans. When the ViewModel is cleared, the repository's
 * pending work is cancelled.
 */
package com.tuya.smart.message.base.lifecycle.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tuya.smart.common.light.MessageContainerRepositoryImpl;
import com.tuya.smart.message.base.bean.MessageContainerBean;
import com.tuya.smart.message.base.lifecycle.repository.MessageContainerRepository;

import java.util.List;

public class MessageContainerModel extends ViewModel {

    public MutableLiveData<List<MessageContainerBean>> initBeans = new MutableLiveData<>();
    public MutableLiveData<List<MessageContainerBean>> beans = new MutableLiveData<>();

    public MessageContainerRepository mRepository = new MessageContainerRepositoryImpl();

    public void initData(Context context) {
        // The list is built in place and then posted; postValue lets this run off the main thread.
        List<MessageContainerBean> messageBeans = mRepository.buildMessageContainers(context);
        initBeans.postValue(messageBeans);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mRepository.cancelAll();
    }

    public void onTabClick(Context context) {
        // The repository is given the LiveData and posts the loaded list into beans itself.
        mRepository.loadMessageContainers(context, beans);
    }

}
