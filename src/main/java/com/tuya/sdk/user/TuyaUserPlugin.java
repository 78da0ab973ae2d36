package com.tuya.sdk.user;

import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaUser;

/** User plugin of the SDK user layer: hands out the account object. */
public class TuyaUserPlugin implements ITuyaUserPlugin {

    @Override
    public ITuyaUser getUserInstance() {
        return TuyaUser.getInstance();
    }
}
