/*
 * Presenter for a family's members that forwards each user action to a FamilyMemberModel and turns
 * the model's replies into view callbacks. The model is built on this presenter's mHandler, so
 * every result comes back as a Message with a numeric code, and handleMessage dispatches it,
 * casting msg.obj to a Result where the code carries data. familyId scopes member removal, the
 * initial device fetch, update events and tracker reports. Successful name and role changes post a
 * MemberUpdateEvent. After its own dispatch, handleMessage always passes the message on to the
 * base presenter.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.model.IFamilyMemberModel;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.familymember.view.IFamilyMemberView;

import java.util.HashMap;
import java.util.List;

public class FamilyMemberPresenter extends FamilyMemberBasePresenter {

    /**
     * Handed to the view when code 13 arrives, so it must hold the new avatar before that reply
     * comes back.
     */
    public String avatarUrl;
    public IFamilyMemberView view;
    public IFamilyMemberModel familyMemberModel;
    public long familyId;

    public FamilyMemberPresenter(Context context, long id, IFamilyMemberView view) {
        super(context, view);
        // The model must exist before loadMemberDeviceList runs below, and it posts its replies to
        // this presenter's handler.
        familyMemberModel = new FamilyMemberModel(context, mHandler);
        this.view = view;
        // familyId is assigned before the fetch because loadMemberDeviceList reads it.
        this.familyId = id;

        loadMemberDeviceList();
    }

    @Override
    public IRightSettingModel getRightSettingModel() {
        return familyMemberModel;
    }

    public void addMember(MemberBean memberBean) {
        familyMemberModel.addMember(memberBean);
    }

    public void updateMember(MemberBean memberBean) {
        familyMemberModel.updateMember(memberBean);
    }

    public void removeMember(long memberId) {
        familyMemberModel.removeMember(familyId, memberId);
    }

    public void getMemberDeviceList(long memberId) {
        familyMemberModel.fetchMemberDevices(memberId);
    }

    public void loadMemberDeviceList() {
        // A family id of zero or below skips the request, so no device list reply is posted.
        if (familyId > 0) {
            familyMemberModel.fetchMemberDevices(familyId);
        }
    }

    public void cancelInvitation(long memberId) {
        familyMemberModel.cancelInvitation(memberId);
    }

    public void setMemberRole(long id, long role) {
        familyMemberModel.setMemberRole(id, role);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        // Codes 54, 12, 13 and 192 do not read msg.obj; every other handled code expects a Result
        // there.
        switch (msg.what) {
            case 3:
                result = (Result) msg.obj;
                // The Result's payload is cast to a raw HashMap and passed on unchanged.
                HashMap devices = (HashMap) result.obj;
                view.getMemberDeviceListSuc(devices);
                break;
            case 4:
                result = (Result) msg.obj;
                view.getMemberDeviceListFail(result.error, result.errorCode);
                break;
            case 54:
                view.removeFamilySuc();
                EventPoster.postEvent(new MemberUpdateEvent(familyId));
                break;
            case 55:
                result = (Result) msg.obj;
                view.leaveFamilyFail(result.error, result.errorCode);
                break;
            case 50:
                result = (Result) msg.obj;
                List<MemberBean> memberBeans = (List<MemberBean>) result.obj;
                view.updateData(memberBeans);
                break;
            case 11:
                result = (Result) msg.obj;
                String name = (String) result.obj;
                // A name change success reports true to the tracker and posts an update event; the
                // failure path under code 21 reports false and posts no event.
                view.updateMemberNameSuc(name);
                MemberTracker.postResetMemberName(true, familyId);
                EventPoster.postEvent(new MemberUpdateEvent(familyId));
                break;
            case 13:
                view.updateMemberAvatarSuc(avatarUrl);
                break;
            case 23:
                result = (Result) msg.obj;
                view.updateMemberAvatarFail(result.error, result.errorCode);
                break;
            case 21:
                result = (Result) msg.obj;
                view.updateMemberNameFail(result.error, result.errorCode);
                MemberTracker.postResetMemberName(false, familyId);
                break;
            case 14:
                result = (Result) msg.obj;
                // The payload must be an Integer here, or the cast throws.
                view.updateMemberRoleSuc((Integer) result.obj);
                MemberTracker.postResetMemberRole(true, familyId);
                EventPoster.postEvent(new MemberUpdateEvent(familyId));
                break;
            case 24:
                result = (Result) msg.obj;
                view.updateMemberRoleFail(result.error, result.errorCode);
                MemberTracker.postResetMemberRole(false, familyId);
                break;
            case 12:
                view.updateMemberAdminSuc();
                break;
            case 22:
                result = (Result) msg.obj;
                view.updateMemberAdminStatusFail(result.error, result.errorCode);
                break;
            case 96:
                Result result2 = (Result) msg.obj;
                String error = result2.error;
                // Shows the error text as a toast on the application context rather than through
                // the view.
                ToastUtil5.show(ServiceLocator3.getApplication(), error);
                break;
            case 48:
                result = (Result) msg.obj;
                InviteMessageBean message = (InviteMessageBean) result.obj;
                view.onReInviteMemberSuc(message);
                break;
            case 192:
                view.onCancelInvitationSuc();
                break;
            case 384:
                result = (Result) msg.obj;
                view.onCancelInvitationFail(result.getError(), result.getErrorCode());
                break;
        }
        // Unhandled codes reach only the base presenter, and its return value becomes this
        // method's result.
        return super.handleMessage(msg);
    }
}
