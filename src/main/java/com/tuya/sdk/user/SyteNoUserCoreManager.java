/*
 * Wraps one UserModel as a singleton and forwards every IUser call to it unchanged, so login state
 * and the stored user come from that model.
 */
package com.tuya.sdk.user;

import com.tuya.sdk.user.model.IUser;
import com.tuya.sdk.user.model.UserModel;
import com.tuya.sdk.user.storage.TuyaUserStorageProxy;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.interior.api.IClearable;

/**
 * user management core manager
 */
public class SyteNoUserCoreManager implements IUser, IClearable{

    public final IUser mUserModel;

    public static class InnerUserCoreManager {
        public static SyteNoUserCoreManager mInstance = new SyteNoUserCoreManager();
    }

    public static class InnerSyteNoUserCoreManager {
        public static final SyteNoUserCoreManager mInstance = new SyteNoUserCoreManager();
    }

    /**
     * Only InnerSyteNoUserCoreManager is read here, so the instance is built through that holder
     * on the first getInstance call.
     */
    public static SyteNoUserCoreManager getInstance() {
        return InnerSyteNoUserCoreManager.mInstance;
    }

    private SyteNoUserCoreManager() {
        // The model persists user data through a TuyaUserStorageProxy built from
        // TuyaSmartNetWork.mSdk, so that field is read when the singleton is constructed.
        mUserModel = new UserModel(TuyaSmartSdk.getApplication(), new TuyaUserStorageProxy(TuyaSmartNetWork.mSdk));
    }

    public void onDestroy() {

    }

    @Override
    public User getUser() {
        return mUserModel.getUser();
    }

    @Override
    public boolean isLogin() {
        return mUserModel.isLogin();
    }

    @Override
    public boolean removeUser() {
        return mUserModel.removeUser();
    }

    @Override
    public boolean saveUser(User user) {
        return mUserModel.saveUser(user);
    }
}
