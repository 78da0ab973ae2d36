/*
 * Drives a doorbell remote-unlock screen. Each public request shows loading and hands the work to
 * a model built with the presenter's handler. The model's answers come back as messages, and
 * handleMessage routes them to handlers that update the view. In both replies, result code 10001
 * in arg1 marks success.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

public class DoorbellRemoteUnlockPresenter extends BasePresenter {

    public DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockModel model;
    public DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view;

    public DoorbellRemoteUnlockPresenter(Context context, String devId, @NonNull DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView view) {
        super(context);
        this.view = view;
        // Passing mHandler lets the model post its results back into handleMessage on this
        // presenter.
        this.model = new DoorbellRemoteUnlockModel(context, mHandler);
    }

    public void loadBindList(String devId) {
        this.view.showLoading();
        this.model.queryBindList(devId);
    }

    public void unbindDevice(String devId, String homeId) {
        this.view.showLoading();
        this.model.unbind(devId, homeId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4103: // bind list result
                handleBindList(msg);
                break;
            case 4104: // unbind result
                handleUnbindResult(msg);
                break;
            default:
                break;
        }

        // Every message, handled or not, still goes on to the base presenter.
        return super.handleMessage(msg);
    }

    public final void handleBindList(Message msg) {
        // On 10001 msg.obj is cast to an ArrayList for the view; any other code shows the network
        // error text instead, and loading is hidden afterwards either way.
        if (msg.arg1 == 10001) {
            ArrayList list = (ArrayList) msg.obj;
            this.view.showBindList(list);
        } else {
            this.view.showToast(R.string.network_error);
        }
        this.view.hideLoading();
    }

    public String getDeviceName(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown device id yields an empty name rather than null.
        return deviceBean != null ? deviceBean.getName() : "";
    }

    public final void handleUnbindResult(Message msg) {
        this.view.hideLoading();
        if (msg.arg1 == 10001) {
            this.view.showUnBindSuccess();
        } else {
            // The failure text comes from msg.obj; if that throws, for example when obj is null,
            // the exception is dropped and no toast appears.
            try {
                String error = msg.obj.toString();
                this.view.showToast(error);
            } catch (Exception e) {
            }
        }
    }
}
