package com.tuya.sdk.user.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.sdk.user.storage.TuyaUserStorageProxy;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;

/**
 * The signed-in user, read from and written to the storage proxy. A user counts as signed in
 * when it has a uid. Removing the user also clears the network session id.
 */
public class UserModel implements IUser {

    private final Context context;
    private final TuyaUserStorageProxy storage;

    public UserModel(Context context, TuyaUserStorageProxy storage) {
        this.context = context;
        this.storage = storage;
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
        return storage.saveUser(user);
    }
}
