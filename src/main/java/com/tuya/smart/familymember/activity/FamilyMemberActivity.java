// Member detail screen of the "member_info" and "family_member" routes: shows one member of a home
// and lets an admin rename it, change its role, cancel a pending invitation or remove it.
package com.tuya.smart.familymember.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.sdk.home.bean.InviteMessageBean;
import com.tuya.smart.common.light.FamilyMemberPresenter;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.adapter.FamilyRightAdapter;
import com.tuya.smart.familymember.view.IFamilyMemberView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Detail screen of one member, run in edit mode of the inherited rights dialog; the presenter
 * reports back through IFamilyMemberView.
 */
public class FamilyMemberActivity extends BaseRightSettingActivity implements IFamilyMemberView, View.OnClickListener {
    /** Member status of an invitation that has not been accepted yet. */
    public static final int MEMBER_STATUS_INVITING = 1;

    public FamilyMemberPresenter mPresenter;
    /**
     * Read from the "member" extra; updateData swaps in a fresh copy, and the later rename copies
     * read their ids, role, admin flag and avatar from it.
     */
    public MemberBean mMember;
    /** Role of the signed-in user in this home: 1 admin (may edit), 2 owner, 0 member. */
    public int mMyRole;
    public TextView mNameTv;
    public TextView mAccountTv;
    public TextView mRoleTv;
    public TextView mDevicesTv;
    public TextView mRemoveTv;
    public TextView mCancelInviteTv;
    /** Name typed in the rename dialog, shown once the update succeeds. */
    public String mPendingName;

    public FamilyMemberActivity() {
        // Opens the inherited rights machinery in edit mode; AddMemberActivity passes
        // ADAPTER_TYPE_ADD instead.
        super(FamilyRightAdapter.ADAPTER_TYPE_EDIT);
    }

    @Override
    public String getPageName() {
        return FamilyMemberActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_member_detail);
        initToolbar();
        setToolBarColor(Color.WHITE);
        setTitle(R.string.ty_light_manage_member);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        mNameTv = findViewById(R.id.family_member_detail_name_tv);
        mAccountTv = findViewById(R.id.family_member_detail_account_tv);
        mRoleTv = findViewById(R.id.family_member_detail_role_tv);
        mDevicesTv = findViewById(R.id.family_member_detail_devices_tv);
        mRemoveTv = findViewById(R.id.family_member_detail_remove_tv);
        mCancelInviteTv = findViewById(R.id.family_member_detail_cancel_invite_tv);

        // Without a member the screen closes before the presenter is built, which is why onDestroy
        // checks the presenter for null.
        mMember = (MemberBean) getIntent().getSerializableExtra("member");
        // A missing "role" extra gives 0, so editing then depends only on the "isAdmin" extra.
        mMyRole = getIntent().getIntExtra("role", 0);
        if (mMember == null) {
            finish();
            return;
        }
        // Worked out once: listeners are only attached when it is true, so a viewer who may not
        // edit sees plain text and no remove or cancel rows.
        boolean canEdit = canEdit();
        mNameTv.setText(mMember.getMemberName());
        mAccountTv.setText(mMember.getAccount());
        showRole(mMember.getRole());
        mRemoveTv.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // The cancel-invitation row needs both edit rights and member status 1.
        mCancelInviteTv.setVisibility(canEdit && mMember.getMemberStatus() == MEMBER_STATUS_INVITING ? View.VISIBLE : View.GONE);
        if (canEdit) {
            mNameTv.setOnClickListener(this);
            mRoleTv.setOnClickListener(this);
            mRemoveTv.setOnClickListener(this);
            mCancelInviteTv.setOnClickListener(this);
        }
        // Built last, with the member's home id; when it returns, the device list and the member
        // list reach getMemberDeviceListSuc and updateData.
        mPresenter = new FamilyMemberPresenter(this, mMember.getHomeId(), this);
    }

    /** Admins and the owner may edit other members. */
    public boolean canEdit() {
        // For example, mMyRole 0 with "isAdmin" true gives true, and mMyRole 2 gives true with no
        // extra.
        return mMyRole >= 1 || getIntent().getBooleanExtra("isAdmin", false);
    }

    public void showRole(int role) {
        // Any role of 1 or more shows as manager, so an owner (2) does too; -1 shows custom
        // rights.
        if (role >= 1) {
            mRoleTv.setText(R.string.ty_manager);
        } else if (role == -1) {
            mRoleTv.setText(R.string.family_member_jurisdiction_custom);
        } else {
            mRoleTv.setText(R.string.family_ordinary_member);
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.family_member_detail_name_tv) {
            rename();
        } else if (id == R.id.family_member_detail_role_tv) {
            // The last-but-one flag is true only when the viewer's own role is 1 or more, not when
            // editing comes only from "isAdmin".
            showRightSettingDialog(this, mMember.getHomeId(), mMember.getMemberId(), mMyRole,
                    mMember.getRole(), mMyRole >= 1, false);
        } else if (id == R.id.family_member_detail_remove_tv) {
            // Removal asks for confirmation first; the loading page is shown only after confirm
            // and is dismissed by a presenter callback such as removeFamilySuc.
            FamilyThemeDialogUtils.withTheme(2).showDefaultConfirmDialog(this, getString(R.string.delete_member_tips, mMember.getMemberName()), "",
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object o) {
                            ProgressUtils.showFullPageLoadingNoText(FamilyMemberActivity.this);
                            mPresenter.removeMember(mMember.getMemberId());
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }
                    });
        } else if (id == R.id.family_member_detail_cancel_invite_tv) {
            // Cancelling an invitation asks for no confirmation; the outcome arrives in
            // onCancelInvitationSuc or onCancelInvitationFail.
            ProgressUtils.showFullPageLoadingNoText(this);
            mPresenter.cancelInvitation(mMember.getInvitationId());
        }
    }

    public void rename() {
        FamilyThemeDialogUtils.withTheme(2).showSaveDialog(this, getString(R.string.family_menber_name_modify), "", "",
                mMember.getMemberName(), getString(R.string.save), getString(R.string.cancel),
                new FamilyThemeDialogUtils.SaveListener() {
                    @Override
                    public boolean onSave(String name) {
                        // An empty name gets a toast and returns false; an unchanged name returns
                        // true without a request.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToast(FamilyMemberActivity.this, R.string.device_name_is_null);
                            return false;
                        }
                        if (name.equals(mMember.getMemberName())) {
                            return true;
                        }
                        // Kept so that updateMemberNameSuc can show the typed name when its
                        // callback gives null.
                        mPendingName = name;
                        // A new bean copies the member's id, home, account, role, admin flag and
                        // avatar, and changes only the name, so the update sends the other fields
                        // as they are now.
                        MemberBean bean = new MemberBean();
                        bean.setHomeId(mMember.getHomeId());
                        bean.setMemberId(mMember.getMemberId());
                        bean.setAccount(mMember.getAccount());
                        bean.setRole(mMember.getRole());
                        bean.setAdmin(mMember.isAdmin());
                        bean.setHeadUrl(mMember.getHeadUrl());
                        bean.setMemberName(name);
                        mPresenter.updateMember(bean);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public boolean onRightSettingConfirm(CustomDialog customDialog, int role, Object data) {
        // Choosing the role the member already has sends no request, and the dialog just closes.
        if (role != mMember.getRole()) {
            mPresenter.setMemberRole(mMember.getMemberId(), role);
        }
        cancelRightSettingDialog();
        return true;
    }

    @Override
    public boolean onRightSettingCancel(CustomDialog customDialog, int role, Object data) {
        cancelRightSettingDialog();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the inherited rights handling sees results here; the presenter is not involved.
        onGetRightsResult(requestCode, resultCode, data);
    }

    @Override
    public void getMemberDeviceListFail(String error, String code) {
        // A failure blanks the count instead of showing an error.
        mDevicesTv.setText("");
    }

    /** The map holds device lists by key; the one under this member's id is counted. */
    @Override
    public void getMemberDeviceListSuc(HashMap devices) {
        // The key is the member id as text: for id 42 the list under "42" is counted. A missing
        // entry, a null map or a value that is not a List counts as 0.
        Object list = devices == null ? null : devices.get(String.valueOf(mMember.getMemberId()));
        int count = list instanceof List ? ((List<?>) list).size() : 0;
        mDevicesTv.setText(String.valueOf(count));
    }

    @Override
    public void leaveFamilyFail(String error, String code) {
        ProgressUtils.dismissFullPageLoading();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onCancelInvitationFail(String error, String code) {
        ProgressUtils.dismissFullPageLoading();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onCancelInvitationSuc() {
        ProgressUtils.dismissFullPageLoading();
        // RESULT_OK lets the caller know that the member list changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onReInviteMemberSuc(InviteMessageBean message) {
        // Only dismisses the loading page; nothing on screen changes.
        ProgressUtils.dismissFullPageLoading();
    }

    @Override
    public void removeFamilySuc() {
        ProgressUtils.dismissFullPageLoading();
        setResult(RESULT_OK);
        finish();
    }

    /** The home's member list arrived: the shown member is refreshed from it. */
    @Override
    public void updateData(List<MemberBean> members) {
        // A null list is ignored, and a list without this member leaves the screen unchanged.
        if (members == null) {
            return;
        }
        for (MemberBean bean : members) {
            if (bean.getMemberId() == mMember.getMemberId()) {
                mMember = bean;
                mNameTv.setText(bean.getMemberName());
                mAccountTv.setText(bean.getAccount());
                showRole(bean.getRole());
                break;
            }
        }
    }

    @Override
    public void updateMemberAdminStatusFail(String error, String code) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public void updateMemberAdminSuc() {
        // Flips the local admin flag instead of reading it from the response, so each success
        // toggles it once.
        mMember.setAdmin(!mMember.isAdmin());
    }

    @Override
    public void updateMemberAvatarFail(String error, String code) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public void updateMemberAvatarSuc(String url) {
        // Keeps the new avatar URL, so a later rename copies it into the update bean.
        mMember.setHeadUrl(url);
    }

    @Override
    public void updateMemberNameFail(String error, String code) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public void updateMemberNameSuc(String name) {
        // A null name from the callback falls back to the name typed in the rename dialog.
        String shown = name != null ? name : mPendingName;
        mMember.setMemberName(shown);
        mNameTv.setText(shown);
        setResult(RESULT_OK);
    }

    @Override
    public void updateMemberRoleFail(String error, String code) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public void updateMemberRoleSuc(Integer role) {
        // A null role keeps the old one, but RESULT_OK is set either way.
        if (role != null) {
            mMember.setRole(role);
            showRole(role);
        }
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early because of a missing member.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
