/*
 * Fetches the face-recognition service state for one device and sends the model's replies to the
 * view. The model is built with this presenter's mHandler, so its results arrive as messages in
 * handleMessage. Message 3101 updates the view with the state bean, or with null when arg1 is
 * nonzero. Message 3102 turns a base URL into a full link and opens it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.tuya.smart.ipc.recognition.model.IFaceServiceStatueModel;
import com.tuya.smart.ipc.recognition.view.IFaceAddedServiceStatueView;

import java.util.Locale;

public class FaceAddedServicePresenter extends BasePresenter {
    public IFaceServiceStatueModel model;
    public IFaceAddedServiceStatueView view;

    public FaceAddedServicePresenter(Context context, IFaceAddedServiceStatueView view, String devId) {
        super(context);
        this.view = view;
        model = new DeviceInfoModel2(context, devId, mHandler);
    }

    public void fetchServiceState() {
        model.getServiceState();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3101:
                if (msg.arg1 == 0) {
                    FaceServiceStatueBean statueBean = (FaceServiceStatueBean) msg.obj;
                    view.updateServiceState(statueBean);
                } else {
                    view.updateServiceState(null);
                }
                break;
            case 3102:
                String jumpUrl = (String) msg.obj;
                // The base URL always gets '?' appended, and both instanceId and deviceId take
                // model.getUUID(); lang is the default locale's language code, such as en, and
                // serveType is fixed to ai_vision.
                jumpUrl += "?instanceId=" + model.getUUID() + "&deviceId=" + model.getUUID() + "&lang=" + Locale.getDefault().getLanguage() + "&serveType=ai_vision&homeId=" + FamilyServiceHolder.getFamilyId();
                UrlRouter.open(AppInfoUtils.getContext(), jumpUrl);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void release(){
        model.release();
    }
}
