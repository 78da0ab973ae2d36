package com.tuya.smart.interior.api;

import com.tuya.smart.android.user.api.ICommonConfigCallback;

/** User-related common services (configuration links). */
public interface IUserCommonPlugin {
    void getCommonServices(ICommonConfigCallback callback);
}
