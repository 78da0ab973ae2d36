/*
 * Drives a view that binds a doorbell to a lock for remote unlocking. queryBindList and
 * submitUnlockBind each show loading and then call the model. The model answers through mHandler
 * with message 4100 for the lock list or 4102 for the bind result. An arg1 of 10001 marks success,
 * and both reply paths hide loading.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBindPresenter extends BasePresenter {

    public String deviceId;
    public DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindModel bindModel;
    public DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView bindView;

    public DoorbellRemoteUnlockBindPresenter(Context context, String deviceId, @NonNull DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView bindView) {
        super(context);
        this.deviceId = deviceId;
        this.bindView = bindView;
        this.bindModel = new RemoteUnlockBindModel(context, mHandler);
    }

    public final void onBindResult(Message msg){
        bindView.hideLoading();
        // Any arg1 other than 10001 is treated as a failure, and obj is read as the error text to
        // show.
        if (msg.arg1 == 10001) {
            bindView.bindSuccess();
        } else {
            // If obj is null, toString throws and the catch swallows it, so the failure passes
            // without a toast.
            try {
                String error = msg.obj.toString();
                bindView.showToast(error);
            } catch (Exception e) {
                // no error message to show
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4100:
                onBindListResult(msg);
                break;
            case 4102:
                onBindResult(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    public final void onBindListResult(Message msg) {
        if (msg.arg1 == 10001) {
            // obj must be an ArrayList on success, or this cast throws ClassCastException.
            ArrayList lockList = (ArrayList) msg.obj;
            bindView.showBindList(lockList);
        } else {
            bindView.showToast(R.string.network_error);
        }
        // Runs after either the list or the error toast, so loading always ends for a 4100 reply.
        bindView.hideLoading();
    }

    public void queryBindList(String pairSerialNo) {
        bindView.showLoading();
        bindModel.queryBindList(pairSerialNo);

    }

    public void submitUnlockBind(String lockId) {
        bindView.showLoading();
        // Pairs the deviceId fixed at construction with the lock the user picked.
        bindModel.submitUnlockBind(deviceId, lockId);
    }
}
