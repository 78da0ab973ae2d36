/*
 * Loads the member list of the current family and passes it on through the base model with code 5,
 * leaving out members whose status is 3. On error it reports code 6 with the SDK's error code and
 * message.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

import java.util.ArrayList;
import java.util.List;

public class MemberModel extends BaseModel {
    public MemberModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    public void loadMembers() {
        TuyaHomeSdk.getMemberInstance().queryMemberList(LightSceneHelper.getCurrentFamilyId(), new ITuyaGetMemberListCallback() {
            @Override
            public void onSuccess(List<MemberBean> memberList) {
                List<MemberBean> memberListFiltered = new ArrayList<>();
                // Kept members stay in the SDK's order, and an empty member list yields an empty
                // success result.
                for (MemberBean memberBean : memberList) {
                    // status 3: the member refused the invitation
                    if (memberBean.getMemberStatus() == 3) {
                        String log = "update Member data member account=" + memberBean.getAccount() + " is refuseStatus so filter";
                    } else {
                        memberListFiltered.add(memberBean);
                    }
                }
                resultSuccess(5, memberListFiltered);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(6, errorCode, error);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
