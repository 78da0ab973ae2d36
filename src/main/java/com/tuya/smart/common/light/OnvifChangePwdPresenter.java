/*
 * Sends a password-change map through the inherited device manager and turns the matching camera
 * notification into handler messages. What 1 means success. What 2 means failure and carries
 * either the device's errcode or the notification's error message. The base class event handling
 * runs first for every notification.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraOnvifChangePwdModel;

import java.util.Map;

public class OnvifChangePwdPresenter extends BaseCameraModel implements ICameraOnvifChangePwdModel {

    public OnvifChangePwdPresenter(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public void changePassword(Map<String, String> pwdMap) {
        deviceManager.bdpdqbp(pwdMap);
    }

    @Override
    public void onEventMainThread(final CameraNotifyModel msg) {
        super.onEventMainThread(msg);
        // Notifications meant for other instances are dropped; only those whose callback id equals
        // this object's identity hash are handled.
        if(msg.getCallbackId() != System.identityHashCode(this)) return;
        switch (msg.getAction()) {
            case ON_VIF_CHANGE_PWD:
                // Status 1 means the device answered, and its data is a JSON string whose res
                // field is ok or failed; any other res value sends nothing.
                if (msg.getStatus() == 1) {
                    try {
                        JSONObject value = JSON.parseObject((String) msg.getData());
                        if (value != null) {
                            String res = (String) value.get("res");
                            if ("ok".equals(res)) {
                                mHandler.sendEmptyMessage(1);
                            } else if ("failed".equals(res)) {
                                // Message 2 may carry an Integer errcode here or a String error
                                // message below, so the handler has to accept both types.
                                int errorCode = (Integer) value.get("errcode");
                                Message message = new Message();
                                message.what = 2;
                                message.obj = errorCode;
                                mHandler.sendMessage(message);
                            }
                        }
                    } catch (Exception e) {
                        // an unreadable result is ignored
                    }
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = msg.getErrorMsg();
                    mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }
}
