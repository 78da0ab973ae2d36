// No-place screen (the view of NoFamilyPresenter): opened from the home list when the user has no place; shows a
// pending invitation and creates a default place.
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.NoFamilyPresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.INoFamilyView;

/**
 * Only wires views to NoFamilyPresenter, which drives the work and answers through
 * showInvitationDialog, createSuc and createFail.
 */
public class NoFamilyActivity extends BaseActivity implements INoFamilyView {
    public NoFamilyPresenter mPresenter;
    public TextView mInvitationTv;

    @Override
    public String getPageName() {
        return NoFamilyActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_no_family);
        mInvitationTv = findViewById(R.id.family_no_family_invitation_tv);
        // The listener reads mPresenter when tapped, not when set, so creating the presenter on
        // the next line is enough.
        findViewById(R.id.family_no_family_create_tv).setOnClickListener(v -> mPresenter.createDefaultHome());
        mPresenter = new NoFamilyPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // There is no null check because onCreate sets mPresenter on its only path.
        mPresenter.onDestroy();
    }

    @Override
    public void showInvitationDialog(FamilyBean familyBean) {
        // The invited place's name goes into the text view; nothing else of the invitation is
        // shown.
        mInvitationTv.setText(familyBean.getFamilyName());
    }

    @Override
    public void createSuc(FamilyBean familyBean) {
        // Once the default place exists, this screen has no more use and closes.
        finish();
    }

    @Override
    public void createFail(String error, String errorCode) {
        // On failure the screen stays open, so the user can tap create again.
        ToastUtil5.showToast(this, error);
    }
}
