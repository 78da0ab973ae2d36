package com.tuya.smart.panel.base.interactor.repository;

import com.tuya.smart.panel.base.data.bean.Response;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;

/** Cloud requests behind the offline reminder; each answer arrives as one Response. */
public interface OfflineStatusRepository {
    Observable<Response<Boolean>> isSupportOffline(String deviceId);

    Observable<Response<String>> getOfflineWarnText();

    Observable<Response<Boolean>> getOfflineStatus(String devId);

    Observable<Response<UpdateOffLineBean>> updateOfflineStatus(String devId, boolean status);

    void cancelRequests();
}
