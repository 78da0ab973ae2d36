/*
 * Handles joining a family home by invite code and accepting or declining an invitation. Outcomes
 * go to BaseModel through resultSuccess or resultError with integer codes. A join by code goes
 * through the light SDK's home manager, while invitations go through an AbsFamilyService fetched
 * from ServiceLocator. A successful join or an accepted invitation also posts a
 * FamilyJoinEventModel on the SDK event bus.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.model.IFamilyInvitationModel;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {
    public static final String TAG = "dpddpqq";
    /**
     * Fetched once at construction. If it is null, processInvitation returns without reporting any
     * result.
     */
    public AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void joinByInviteCode(final String inviteCode) {
        TuyaLightSdk.getHomeManagerInstance().joinHomeByInviteCode(inviteCode, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Join failures use code -111 and carry the SDK's error code and message.
                resultError(-111, errorCode, errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(100, null);
                TuyaSmartSdk.getEventBus().post(new FamilyJoinEventModel());
            }
        });
    }

    @Override
    public void processInvitation(final long homeId, final boolean isAccept) {
        if (null == familyService) {
            return;
        }
        familyService.processInvitation(homeId, isAccept, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                // Failures are also delivered through resultSuccess. Accept gives 100 on success
                // and -100 on error, and decline gives -102 on success and 102 on error. Only
                // errors carry the error message.
                resultSuccess(isAccept ? -100 : 102, errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(isAccept ? 100 : -102, null);
                if (isAccept) {
                    TuyaSmartSdk.getEventBus().post(new FamilyJoinEventModel());
                }
            }
        });
    }
}
