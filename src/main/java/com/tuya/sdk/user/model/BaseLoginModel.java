package com.tuya.sdk.user.model;

import android.content.Context;

import com.tuya.sdk.user.business.UserBusiness;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;

/** Base of the user models: a model holding the UserBusiness that sends their requests. */
public class BaseLoginModel extends BaseModel {

    public UserBusiness mUserBusiness;

    public BaseLoginModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        if (mUserBusiness != null) {
            mUserBusiness.cancelAll();
        }
    }
}
