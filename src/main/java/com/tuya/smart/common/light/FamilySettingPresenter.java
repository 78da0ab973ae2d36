/*
 * Presenter for the family settings screen that sends user actions to FamilySettingModel and turns
 * the handler messages it receives into view updates, dialogs and toasts. The model is handed the
 * presenter's inherited handler, and handleMessage dispatches on msg.what, mostly by unpacking a
 * Result. The constructor registers on the TuyaSdk event bus so that member events reload the
 * member list, and onDestroy unregisters and drops the activity. Navigation helpers pack Bundles
 * and route through UrlRouter or start RoomManageActivity. shareFamily must store the share type
 * before the invitation reply arrives, because case 34 reads it.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.base.bean.ShareItemBean;
import com.tuya.smart.family.base.constant.ShareType;
import com.tuya.smart.family.base.event.MemberAddEvent;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IFamilySettingModel;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

public class FamilySettingPresenter extends BasePresenter implements MemberAddEvent {
    public IFamilySettingView view;
    public IFamilySettingModel model;
    public Activity activity;
    /**
     * Set by shareFamily and read when the invitation message comes back as what 34; it is still
     * null there if shareFamily has not run.
     */
    public ShareType shareType;

    public FamilySettingPresenter(Context context, IFamilySettingView iFamilySettingView) {
        super();
        // The model is handed the handler inherited from BasePresenter; handleMessage below
        // interprets the messages posted on it.
        model = new FamilySettingModel(context, mHandler);
        view = iFamilySettingView;
        // The context must be an Activity or this cast throws ClassCastException; it is kept for
        // dialogs, toasts and navigation.
        activity = (Activity) context;
        // From here until onDestroy, the onEvent methods receive bus events.
        TuyaSdk.getEventBus().register(this);
    }

    public void updateFamilyInfo(long roomId, long familyId) {
        model.getMemberList(familyId);
    }

    public void openFriendPage(long homeId){
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "friend", bundle));
    }

    public void refreshData() {
        ShareUtils.initWxShare();
    }

    public void loadFamilyData() {
        model.getRoomCount();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Most cases cast msg.obj to Result, so a message with any other kind of object throws
        // ClassCastException.
        switch (msg.what) {
            case 1: {
                Result result = (Result) msg.obj;
                // result.obj must be an Integer holding the room count.
                view.updateRoomCount((Integer) result.obj);
            }
            break;
            case 2: {
                // Case 2 hands the raw list inside the Result straight to the view.
                List result = (List) ((Result) msg.obj).obj;
                view.updateData(result);
            }
            break;
            case 3: {
                Result result = (Result) msg.obj;
                String error = result.error;
                String errorCode = result.errorCode;
            }
            break;
            case 8:
                view.updateFamilySuc();
                break;
            case 4:
                // Cases 4 through 7 each close the progress dialog, such as the one leaveFamily
                // opens, before reporting to the view.
                ProgressDialogHelper.dismiss();
                view.removeFamilySuc();
                break;
            case 5: {
                ProgressDialogHelper.dismiss();
                Result result = (Result) msg.obj;
                String error = result.error;
                String errorCode = result.errorCode;
                view.removeFamilyFail(error, errorCode);
            }
            break;
            case 6: {
                ProgressDialogHelper.dismiss();
                view.removeFamilySuc();
            }
            break;
            case 9: {
                Result result = (Result) msg.obj;
                String error = result.error;
                view.updateFamilyFail(error);
            }
            break;
            case 7: {
                ProgressDialogHelper.dismiss();
                Result result = (Result) msg.obj;
                String error = result.error;
                String errorCode = result.errorCode;
                view.leaveFamilyFail(error, errorCode);
            }
            break;
            case 16: {
                String error = ((Result) msg.obj).error;
                // Uses the application context, so the toast does not depend on the activity
                // window.
                ToastUtil5.showToast(activity.getApplicationContext(), error);
            }
            break;
            case 17: {
                // Case 17 passes the MemberBean inside the Result to the view.
                MemberBean memberBean = (MemberBean) ((Result) msg.obj).obj;
                view.updateMemberSuc(memberBean);
            }
            break;
            case 34: {
                Result result = (Result) msg.obj;
                // Shares the invitation through the channel saved earlier by shareFamily, then
                // tells the view the invite succeeded.
                ShareUtils.shareInvitation(activity, shareType, (InviteMessageBean) result.obj);
                view.inviteMemberSuc();
            }
            break;
            case 68:
                Result result = (Result) msg.obj;
                String error = result.error;
                // The location over-limit code goes to the view and returns early, skipping the
                // notice; any other code shows the error text as a notice. Both paths end in
                // super.handleMessage.
                if ("INVITATION_CODE_FOR_LOCATION_OVER_LIMIT".equals(result.getErrorCode())) {
                    view.inviteCodeLimitError(error);
                    return super.handleMessage(msg);
                } else {
                ToastUtil5.showNotice(ServiceLocator3.getApplication(), error);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // activity is cleared here, so leaveFamily and the navigation helpers must not run after
        // onDestroy.
        activity = null;
        // Stops further onEvent calls from the bus.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(HomeIdEvent event) {
        // A member was added to that home (AddMemberPresenter): its members are loaded again, as after "Make admin".
        long homeId = event.getHomeId();
        model.getMemberList(homeId);
    }

    /** A member renamed, given another role or removed on their page: the members are loaded again. */
    public void onEvent(MemberUpdateEvent event) {
        model.getMemberList(event.getHomeId());
    }

    public void removeFamily(long homeId) {
        model.removeHome(homeId);
    }

    public void leaveFamily(long homeId, long memberId) {
        // The empty-message progress dialog stays up until handleMessage reaches one of the cases
        // that dismiss it.
        ProgressDialogHelper.showMessage(activity, "");
        model.leaveHome(homeId, memberId);
    }

    public FamilyBean getFamilyBean() {
        return model.getCurrentFamily();
    }

    public void openRoomManage(FamilyBean familyBean) {
        Intent intent = new Intent(activity, RoomManageActivity.class);
        // The extra key is "familybean" in lower case, while openMemberDetail uses "familyBean";
        // keep each key in step with the page that reads it.
        intent.putExtra("familybean", familyBean);
        ActivityNavigator.navigate(activity, intent, 0, 0, false);
    }

    public void saveFamily(FamilyBean familyBean) {
        model.saveFamily(familyBean);
    }

    public ArrayList<ShareItemBean> getShareItems(boolean isAdmin) {
        ArrayList<ShareItemBean> list = ShareUtils.buildShareItems(isAdmin);
        return list;
    }

    public void openMemberDetail(MemberBean memberBean, FamilyBean familyBean, boolean isAdmin, int role) {
        Bundle bundle = new Bundle();
        // MemberBean and FamilyBean go in as Serializable extras, alongside the admin flag and the
        // role.
        bundle.putSerializable("member", memberBean);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putSerializable("familyBean", familyBean);
        bundle.putInt("role", role);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "family_member", bundle));
    }

    public void openAddMember(long homeId, int role, String familyName) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", homeId);
        bundle.putString("familyName", familyName);
        bundle.putInt("role", role);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "add_member", bundle));
    }

    public void makeAdmin(MemberBean memberBean) {
        // The caller's bean is changed in place before the request, so it already shows admin and
        // role 2 even if the update later fails.
        memberBean.setAdmin(true);
        memberBean.setRole(2);
        model.updateMember(memberBean);
    }

    public void loadHomeBean(long homeId) {
        model.getHomeBean(homeId);
    }

    public void shareFamily(ShareType shareType , long homeId) {
        // The type is saved first because the invitation reply, handled in case 34, needs it to
        // pick the share channel.
        this.shareType = shareType;
        model.getInvitationMessage(homeId);
    }
}
