package com.tuya.sdk.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.user.storage.TuyaUserStorageProxy;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;

/**
 * The signed-in user, read from and written to the storage proxy. A user counts as signed in
 * when it has a uid. Saving a user (and loading a stored one) hands its session id to the network
 * layer; removing the user clears it.
 */
public class UserModel implements IUser {

    private final Context context;
    private final TuyaUserStorageProxy storage;

    public UserModel(Context context, TuyaUserStorageProxy storage) {
        this.context = context;
        this.storage = storage;
        User user = storage.getUser();
        if (user != null && !TextUtils.isEmpty(user.getSid())) {
            TuyaSmartNetWork.setSessionId(user.getSid());
        }
    }

    @Override
    public User getUser() {
        return storage.getUser();
    }

    @Override
    public boolean isLogin() {
        User user = storage.getUser();
        return user != null && !TextUtils.isEmpty(user.getUid());
    }

    @Override
    public boolean removeUser() {
        TuyaSmartNetWork.setSessionId(null);
        return storage.removeUser();
    }

    @Override
    public boolean saveUser(User user) {
        if (user != null && !TextUtils.isEmpty(user.getSid())) {
            TuyaSmartNetWork.setSessionId(user.getSid());
        }
        return storage.saveUser(user);
    }
}
