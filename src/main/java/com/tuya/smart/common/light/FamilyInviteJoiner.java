/*
 * Joins a home by invitation code through the light SDK's home manager and reports the outcome as
 * a JoinFamilyResultBean on a SingleLiveEvent. Success posts a bean with no message and true.
 * Failure posts false: the SDK's error message is carried in the bean for the two listed codes,
 * and shown as a toast for every other code.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.family.bean.JoinFamilyResultBean;
import com.tuya.smart.family.vmlib.SingleLiveEvent;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Arrays;

public class FamilyInviteJoiner {

    /**
     * errorCode is matched against these entries exactly and case-sensitively.
     */
    public static final String[] expiredOrInvalidCodes =
            {"INVITATION_CODE_EXPIRED", "INVITATION_CODE_INVALID_OR_NOT_EXIST"};

    public static String[] getExpiredOrInvalidCodes() {
        return expiredOrInvalidCodes;
    }

    public void joinByInviteCode(String inviteCode,
                                 SingleLiveEvent<JoinFamilyResultBean> observer
    ) {

        TuyaLightSdk.getHomeManagerInstance().joinHomeByInviteCode(inviteCode, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!Arrays.asList(FamilyInviteJoiner.getExpiredOrInvalidCodes()).contains(errorCode)) {
                    observer.setValue(new JoinFamilyResultBean(null, false));
                    ToastUtil5.showToast(ServiceLocator3.getApplication().getApplicationContext(), errorMessage);
                } else {
                    observer.setValue(new JoinFamilyResultBean(errorMessage, false));
                }
            }

            @Override
            public void onSuccess() {
                observer.setValue(new JoinFamilyResultBean(null, true));
            }
        });
    }
}
