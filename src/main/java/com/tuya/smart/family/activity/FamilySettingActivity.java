// Place settings screen (the view of FamilySettingPresenter): the current place's name, which can be saved
// under a new one, and its members with their pending invitations.
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.FamilySettingPresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.family.R;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IFamilySettingView;

import java.util.ArrayList;
import java.util.List;

public class FamilySettingActivity extends BaseActivity implements IFamilySettingView {
    public FamilySettingPresenter mPresenter;
    public FamilyBean mFamilyBean;
    public EditText mNameEt;
    public TextView mMembersTv;

    @Override
    public String getPageName() {
        return FamilySettingActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_setting);
        mNameEt = findViewById(R.id.family_setting_name_et);
        mMembersTv = findViewById(R.id.family_setting_members_tv);
        findViewById(R.id.family_setting_save_tv).setOnClickListener(v -> {
            mFamilyBean.setFamilyName(mNameEt.getText().toString());
            mPresenter.saveFamily(mFamilyBean);
        });
        mPresenter = new FamilySettingPresenter(this, this);
        mFamilyBean = mPresenter.getFamilyBean();
        if (mFamilyBean == null) {
            finish();
            return;
        }
        mNameEt.setText(mFamilyBean.getFamilyName());
        mPresenter.updateFamilyInfo(0, mFamilyBean.getHomeId());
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
        List<String> names = new ArrayList<>();
        for (Object member : list) {
            names.add(((MemberBean) member).getMemberName());
        }
        mMembersTv.setText(TextUtils.join(", ", names));
    }

    @Override
    public void updateFamilySuc() {
        ToastUtil5.showToast(this, getString(R.string.save));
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
