// Loads the users this account shares devices with and ends the share of one user, reporting to the owner's
// handler: 50 with the list, -30 when it fails to load, 49 when a user was removed (a failed removal is shown).
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.sdk.personal.business.ShareBusiness;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;

public class ShareUserListPresenter extends BaseModel {
    public final ShareBusiness business = new ShareBusiness();

    public ShareUserListPresenter(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void loadUsers() {
        business.querySentUsers(new Business.ResultListener<ArrayList<SharedUserInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<SharedUserInfoBean> users, String api) {
                resultError(-30, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SharedUserInfoBean> users, String api) {
                resultSuccess(50, users);
            }
        });
    }

    /** Ends every share with the user of member id memberId. */
    public void deleteUser(String memberId) {
        business.removeSentUser(Long.parseLong(memberId), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String api) {
                ToastUtils.showToast(mContext, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String api) {
                resultSuccess(49, result);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.cancelAll();
    }
}
