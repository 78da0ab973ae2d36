// Screen of the "add_member" routes: name, account (typed or picked from contacts), country and
// role of the new member; save hands the member to AddMemberPresenter.
package com.tuya.smart.familymember.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.AddMemberPresenter;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.adapter.FamilyRightAdapter;
import com.tuya.smart.familymember.view.IAddMemberView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.List;

public class AddMemberActivity extends BaseRightSettingActivity implements IAddMemberView, View.OnClickListener {
    /** Request code of the contact picker; AddMemberPresenter.onActivityResult reads it. */
    public static final int REQ_PICK_CONTACT = 2001;

    /**
     * Set only near the end of onCreate and null before that, so any callback that reaches it
     * needs onCreate to have run first.
     */
    public AddMemberPresenter mPresenter;
    public EditText mNameEt;
    public EditText mAccountEt;
    public TextView mCountryTv;
    public TextView mRoleTv;
    public View mRoleView;
    public View mContactView;

    public AddMemberActivity() {
        // Opens the inherited rights-setting machinery in add mode; FamilyMemberActivity passes
        // ADAPTER_TYPE_EDIT instead.
        super(FamilyRightAdapter.ADAPTER_TYPE_ADD);
    }

    @Override
    public String getPageName() {
        return AddMemberActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_member);
        initToolbar();
        setToolBarColor(Color.WHITE);
        setTitle(R.string.ty_menu_member);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                save();
            }
        });
        mNameEt = findViewById(R.id.family_member_name_et);
        mAccountEt = findViewById(R.id.family_member_account_et);
        mCountryTv = findViewById(R.id.family_member_country_tv);
        mRoleTv = findViewById(R.id.family_member_role_tv);
        mRoleView = findViewById(R.id.family_member_role_layout);
        mContactView = findViewById(R.id.family_member_contact_iv);
        mCountryTv.setOnClickListener(this);
        mRoleView.setOnClickListener(this);
        mContactView.setOnClickListener(this);
        // Each edit of the account field is pushed, trimmed, into the presenter, so the check on
        // the role row in onClick always sees what is typed now.
        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing " 138 " stores "138", and a field of only spaces stores "",
                // which keeps the role row inert.
                mPresenter.setAccount(s.toString().trim());
            }
        });
        // The presenter calls setCountry while it is built, so the views must exist first.
        mPresenter = new AddMemberPresenter(this, this, getIntent());
        // Starts the presenter with an empty account, so the role row does nothing until the user
        // types an account or a contact pick fills it through updateAccount.
        mPresenter.setAccount("");
        // The bundle is non-null only when the screen is recreated; if the key is missing, the
        // default keeps the presenter's own role type.
        if (savedInstanceState != null) {
            // the role picked before the screen turned
            mPresenter.roleType = savedInstanceState.getInt("roleType", mPresenter.roleType);
        }
        // Runs after any restore, so the label matches the role type the presenter now holds.
        showRole(mPresenter.getRoleType());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same "roleType" key.
        outState.putInt("roleType", mPresenter.getRoleType());
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.family_member_country_tv) {
            mPresenter.pickCountry();
        } else if (id == R.id.family_member_contact_iv) {
            // The picked contact comes back through onActivityResult with REQ_PICK_CONTACT, which
            // is then passed to the presenter.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, REQ_PICK_CONTACT);
        } else if (id == R.id.family_member_role_layout) {
            // No rights dialog until an account exists, because getAccount is empty until then.
            if (TextUtils.isEmpty(mPresenter.getAccount())) {
                return;
            }
            // Member id 0L is passed because no member exists yet, and a null presenter role
            // becomes 0.
            showRightSettingDialog(this, mPresenter.getHomeId(), 0L, mPresenter.role == null ? 0 : mPresenter.role,
                    mPresenter.getRoleType(), true, false);
        }
    }

    /** Builds the member from the typed values and the picked role and rights, and adds it. */
    public void save() {
        // Both values are trimmed, and the name is checked before the account, so a form with both
        // fields empty shows only the empty-name toast.
        String name = mNameEt.getText().toString().trim();
        String account = mAccountEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.device_name_is_null);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(this, R.string.family_custom_member_account_empty);
            return;
        }
        mPresenter.setMemberName(name);
        mPresenter.setAccount(account);
        MemberBean memberBean = mPresenter.buildMemberBean();
        // The role is set from the picked role type after the bean is built, for example -1 for
        // custom rights.
        memberBean.setRole(mPresenter.getRoleType());
        // The loading page stays up until addMemberSuc or addMemberFail dismisses it.
        ProgressUtils.showFullPageLoadingNoText(this);
        // Rooms and rule ids come from fields of the base class, filled by the rights dialog and
        // by onRoomsSelected.
        mPresenter.addMember(memberBean, selectedRooms, selectedRuleIds);
    }

    /**
     * Maps 1 to manager and -1 to custom rights; any other value, such as 0 or 2, shows as an
     * ordinary member.
     */
    public void showRole(int role) {
        if (role == 1) {
            mRoleTv.setText(R.string.ty_manager);
        } else if (role == -1) {
            mRoleTv.setText(R.string.family_member_jurisdiction_custom);
        } else {
            mRoleTv.setText(R.string.family_ordinary_member);
        }
    }

    @Override
    public boolean onRightSettingConfirm(CustomDialog customDialog, int role, Object data) {
        // Stores the chosen role with the inherited rule ids and rooms, then updates the label
        // before the dialog is closed.
        mPresenter.setRoleType(role, selectedRuleIds, selectedRooms);
        showRole(role);
        cancelRightSettingDialog();
        return true;
    }

    @Override
    public boolean onRightSettingCancel(CustomDialog customDialog, int role, Object data) {
        // Cancel only closes the dialog, so the presenter's role type stays as it was.
        cancelRightSettingDialog();
        return true;
    }

    @Override
    public void onRoomsSelected(List<RoomAuthBean> rooms) {
        // A room pick keeps the current role type and sends the current rule ids again, together
        // with the new rooms.
        mPresenter.setRoleType(mPresenter.getRoleType(), selectedRuleIds, rooms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes first to the inherited rights handling and then to the presenter,
        // which gets the contact-pick result.
        onGetRightsResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void addMemberFail(String error, String code) {
        ProgressUtils.dismissFullPageLoading();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void addMemberSuc(MemberBean memberBean) {
        ProgressUtils.dismissFullPageLoading();
        ToastUtils.showToast(this, R.string.add_success);
        Intent result = new Intent();
        // The flag is the string "true", not a boolean, so the caller must read it with
        // getStringExtra.
        result.putExtra("isAddMember", "true");
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onGetFamilyName(String familyName) {
        // A null or empty family name keeps the title set in onCreate.
        if (!TextUtils.isEmpty(familyName)) {
            setTitle(familyName);
        }
    }

    @Override
    public void onPickRoleViewAlpha(float alpha) {
        // Guarded because mRoleView is null until onCreate looks it up.
        if (mRoleView != null) {
            mRoleView.setAlpha(alpha);
        }
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean init) {
        // For example, a name of "Spain" with code "34" shows "Spain +34"; the init flag is not
        // used here.
        mCountryTv.setText(countryName + " +" + countryCode);
    }

    @Override
    public void updateAccount(String account) {
        mAccountEt.setText(account);
        // Puts the cursor after the last character; account must not be null, since its length is
        // read.
        mAccountEt.setSelection(account.length());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter is only set late in onCreate.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
