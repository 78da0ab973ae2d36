// Model of the screen that binds a lock to a doorbell: the locks that can be bound (tuya.m.device.bindable.lock.list,
// reply 4100) and binding one (tuya.m.device.bind, reply 4102); arg1 10001 on success, else 10002 with the cloud's
// error text in obj.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.ArrayList;

public class RemoteUnlockBindModel extends BaseModel implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindModel {

    private final DoorLockBusiness business = new DoorLockBusiness();

    public RemoteUnlockBindModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void queryBindList(String devId) {
        business.getBindableLocks(devId, DoorbellRemoteUnlockModel.reply(mHandler, 4100, new ArrayList<DoorLockBean>()));
    }

    @Override
    public void submitUnlockBind(String devId, String lockId) {
        business.bindLock(devId, lockId, DoorbellRemoteUnlockModel.reply(mHandler, 4102, null));
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
