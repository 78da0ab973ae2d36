/*
 * View model that lets a screen join a family by invite code. The screen subscribes to the event
 * returned by getAddFamilyObserver and then calls onJoinFamilyByCode. The request goes to a
 * FamilyInviteJoiner created with the view model, and that joiner is handed the same event to
 * publish the result, so a result reaches the subscriber once.
 */
package com.tuya.smart.family.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tuya.smart.common.light.FamilyInviteJoiner;
import com.tuya.smart.family.bean.JoinFamilyResultBean;
import com.tuya.smart.family.vmlib.BaseViewModel;
import com.tuya.smart.family.vmlib.SingleLiveEvent;

public class JoinFamilyViewMode extends BaseViewModel {
    public SingleLiveEvent<JoinFamilyResultBean> mAddFamilyResultObserver = new SingleLiveEvent<>();

    public FamilyInviteJoiner mRepo;

    public JoinFamilyViewMode(@NonNull Application application) {
        super(application);
        mRepo = new FamilyInviteJoiner();
    }


    public SingleLiveEvent<JoinFamilyResultBean> getAddFamilyObserver() {
        return mAddFamilyResultObserver;
    }


    /**
     * The outcome is not returned here; the joiner gets the event object, and any result reaches
     * observers through it.
     */
    public void onJoinFamilyByCode(String inviteCode) {
        mRepo.joinByInviteCode(inviteCode, mAddFamilyResultObserver);
    }
}
