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
        business.getBoundLocks(devId, reply(mHandler, 4103, new ArrayList<DoorLockBean>()));
    }

    @Override
    public void unbind(String devId, String lockDevId) {
        business.unbindLock(devId, lockDevId, reply(mHandler, 4104, null));
    }

    /** Posts a lock call's answer as message what: arg1 10001 with the result (whenNull for none), else 10002 with the cloud's error text. */
    static <T> Business.ResultListener<T> reply(final SafeHandler handler, final int what, final T whenNull) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                handler.sendMessage(MessageFactory.create(what, 10002, response == null ? null : response.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                handler.sendMessage(MessageFactory.create(what, 10001, result == null ? whenNull : result));
            }
        };
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
