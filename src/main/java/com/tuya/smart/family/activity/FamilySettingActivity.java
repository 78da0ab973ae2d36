// Place settings screen (the view of FamilySettingPresenter): the current place's name, which can be saved
// under a new one; its rooms; its members with their pending invitations (a member opens its detail, a
// member who is no admin can be made one by an admin); an admin adds a member; sharing an invitation; leaving or
// (the owner) removing the place.
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.FamilySettingPresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.family.R;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.base.bean.ShareItemBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.util.List;

public class FamilySettingActivity extends BaseActivity implements IFamilySettingView {
    public FamilySettingPresenter mPresenter;
    public FamilyBean mFamilyBean;
    public EditText mNameEt;
    public LinearLayout mMembersLl;
    /** The signed-in user's own member id in this place (0 while unknown). */
    public long mMyMemberId;

    @Override
    public String getPageName() {
        return FamilySettingActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_setting);
        mNameEt = findViewById(R.id.family_setting_name_et);
        mMembersLl = findViewById(R.id.family_setting_members_ll);
        findViewById(R.id.family_setting_save_tv).setOnClickListener(v -> {
            // A place needs a name, as when it is added (AddPlaceActivity).
            if (TextUtils.isEmpty(mNameEt.getText().toString())) {
                ToastUtil5.showToast(this, R.string.place_name_not_empty);
                return;
            }
            mFamilyBean.setFamilyName(mNameEt.getText().toString());
            mPresenter.saveFamily(mFamilyBean);
        });
        findViewById(R.id.family_setting_rooms_tv).setOnClickListener(v -> mPresenter.openRoomManage(mFamilyBean));
        findViewById(R.id.family_setting_add_member_tv).setOnClickListener(
                v -> mPresenter.openAddMember(mFamilyBean.getHomeId(), myRole(), mFamilyBean.getFamilyName()));
        findViewById(R.id.family_setting_leave_tv).setOnClickListener(
                v -> mPresenter.leaveFamily(mFamilyBean.getHomeId(), mMyMemberId));
        findViewById(R.id.family_setting_remove_tv).setOnClickListener(v -> mPresenter.removeFamily(mFamilyBean.getHomeId()));
        mPresenter = new FamilySettingPresenter(this, this);
        mFamilyBean = mPresenter.getFamilyBean();
        if (mFamilyBean == null) {
            finish();
            return;
        }
        mNameEt.setText(mFamilyBean.getFamilyName());
        LinearLayout shareLl = findViewById(R.id.family_setting_share_ll);
        for (ShareItemBean item : mPresenter.getShareItems(isAdmin())) {
            TextView shareTv = new TextView(this);
            shareTv.setText(item.getTitleResId());
            shareTv.setOnClickListener(v -> mPresenter.shareFamily(item.getShareType(), mFamilyBean.getHomeId()));
            shareLl.addView(shareTv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        showRoleRows();
        mPresenter.updateFamilyInfo(0, mFamilyBean.getHomeId());
    }

    /** "Add member" for an admin, "Remove place" for the owner only, by the signed-in user's place as last loaded. */
    private void showRoleRows() {
        findViewById(R.id.family_setting_add_member_tv).setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.family_setting_remove_tv).setVisibility(myRole() == 2 ? View.VISIBLE : View.GONE);
    }

    /** The signed-in user's admin flag and role in this place, as the place list gives them. */
    private boolean isAdmin() {
        HomeBean home = TuyaLightSdk.newHomeInstance(mFamilyBean.getHomeId()).getHomeBean();
        return home != null && home.isAdmin();
    }

    private int myRole() {
        HomeBean home = TuyaLightSdk.newHomeInstance(mFamilyBean.getHomeId()).getHomeBean();
        return home == null ? 0 : home.getRole();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void updateData(List list) {
        mMembersLl.removeAllViews();
        showRoleRows();
        User user = TuyaLightSdk.getUserInstance().getUser();
        for (Object item : list) {
            MemberBean member = (MemberBean) item;
            if (user != null && member.getMemberId() != 0 && TextUtils.equals(user.getUid(), member.getUid())) {
                mMyMemberId = member.getMemberId();
            }
            View row = LayoutInflater.from(this).inflate(R.layout.family_item_setting_member, mMembersLl, false);
            TextView nameTv = row.findViewById(R.id.family_setting_member_name_tv);
            nameTv.setText(member.getMemberName());
            nameTv.setOnClickListener(v -> mPresenter.openMemberDetail(member, mFamilyBean, isAdmin(), myRole()));
            View adminTv = row.findViewById(R.id.family_setting_member_admin_tv);
            // Only an admin makes admins; invitations (no member id yet) and admins have nothing to be made.
            adminTv.setVisibility(isAdmin() && member.getMemberId() != 0 && !member.isAdmin() ? View.VISIBLE : View.GONE);
            adminTv.setOnClickListener(v -> mPresenter.makeAdmin(member));
            mMembersLl.addView(row);
        }
    }

    @Override
    public void updateFamilySuc() {
        ToastUtil5.showToast(this, getString(R.string.save_success));
    }

    @Override
    public void updateFamilyFail(String error) {
        ToastUtil5.showToast(this, error);
    }

    @Override
    public void updateRoomCount(Integer count) {
    }

    @Override
    public void updateMemberSuc(MemberBean memberBean) {
        mPresenter.updateFamilyInfo(0, mFamilyBean.getHomeId());
    }

    @Override
    public void removeFamilySuc() {
        finish();
    }

    @Override
    public void removeFamilyFail(String error, String errorCode) {
        ToastUtil5.showToast(this, error);
    }

    @Override
    public void leaveFamilyFail(String error, String errorCode) {
        ToastUtil5.showToast(this, error);
    }

    @Override
    public void inviteMemberSuc() {
    }

    @Override
    public void inviteCodeLimitError(String error) {
        ToastUtil5.showToast(this, error);
    }
}
