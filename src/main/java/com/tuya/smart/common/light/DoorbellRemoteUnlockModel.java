// Model of the doorbell's remote unlock screen: the locks bound to the doorbell (tuya.m.device.bound.lock.list,
// reply 4103) and unbinding one (tuya.m.device.unbind, reply 4104); arg1 10001 on success, else 10002 with the
// cloud's error text in obj.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;

import java.util.ArrayList;

public class DoorbellRemoteUnlockModel extends BaseModel implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockModel {

    private final DoorLockBusiness business = new DoorLockBusiness();

    public DoorbellRemoteUnlockModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void queryBindList(String devId) {
        business.getBoundLocks(devId, new Business.ResultListener<ArrayList<DoorLockBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                mHandler.sendMessage(MessageFactory.create(4103, 10002, response == null ? null : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<DoorLockBean> locks, String apiName) {
                mHandler.sendMessage(MessageFactory.create(4103, 10001, locks == null ? new ArrayList<DoorLockBean>() : locks));
            }
        });
    }

    @Override
    public void unbind(String devId, String lockDevId) {
        business.unbindLock(devId, lockDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                mHandler.sendMessage(MessageFactory.create(4104, 10002, response == null ? null : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                mHandler.sendMessage(MessageFactory.create(4104, 10001, ok));
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
