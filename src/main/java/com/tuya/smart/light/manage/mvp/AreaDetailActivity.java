/*
 * Shows one area's name and lets the user rename or delete it, reporting the outcome to the
 * caller. The name, an AreaItemBean and a home id come from the launching intent. Tapping the name
 * opens a save dialog and tapping delete opens a confirm dialog, and both go through
 * AreaEditNameAndDelPresenter. Its success callbacks update the screen and the manage service, and
 * finishWithData returns the room id, whether the name changed and the current name with result
 * code 1001.
 */
package com.tuya.smart.light.manage.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.common.light.AreaEditNameAndDelPresenter;
import com.tuya.smart.common.light.ToastUtils;
import com.tuya.smart.light.manage.R;
import com.tuya.smart.light.manage.bean.AreaItemBean;
import com.tuya.smart.light.manage.mvp.view.IAreaEditNameAndDelView;
import com.tuya.smart.light.manage_api.AbsManageService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

public class AreaDetailActivity extends BaseActivity implements View.OnClickListener, IAreaEditNameAndDelView {
    public AreaItemBean areaItemBean;
    public TextView mNameTv, mDeleteTv;
    public String mName;
    /**
     * Name typed in the rename dialog, held until changeNameSuccess makes it the shown name.
     */
    public String mAfterChangeName;
    public long mHomeId;
    public AreaEditNameAndDelPresenter mPresenter;
    /**
     * True once a rename succeeds; decides whether back navigation sets a result and what
     * isChangeRoomName reports.
     */
    public boolean mIsChangedRoomName = false;

    public AbsManageService absManageService;

    @Override
    public String getPageName() {
        return AreaDetailActivity.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_detail);
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color), true, false);

        initToolbar();
        initView();
        initData();
    }

    private void initView() {
        setToolBarColor(Color.WHITE);
        setTitle(R.string.ty_light_manage_area_detail);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        mNameTv = findViewById(R.id.area_detail_name);
        mDeleteTv = findViewById(R.id.btn_del);
    }

    private void initData() {
        mName = getIntent().getStringExtra("name");
        areaItemBean = (AreaItemBean) getIntent().getSerializableExtra("areaItemBean");
        // A missing homeId extra falls back to 0.
        mHomeId = getIntent().getLongExtra("homeId", 0l);

        absManageService = (AbsManageService) ServiceLocator.getInstance().getService(AbsManageService.class.getName());

        mNameTv.setText(mName);
        mNameTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);

        // The presenter is created after the views and listeners are set up, and released in
        // onDestroy.
        mPresenter = new AreaEditNameAndDelPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.iv_menu_left_1) {
            finish();
        } else if (v.getId() == R.id.btn_del) {
            onDeleteThisRoom();
        } else if (v.getId() == R.id.area_detail_name) {
            FamilyThemeDialogUtils.withTheme(2)
                    .showSaveDialog(this,
                            getString(R.string.family_menber_name_modify),
                            "", "", mName,
                            getString(R.string.save),
                            getString(R.string.cancel),
                            new FamilyThemeDialogUtils.SaveListener() {
                                @Override
                                public boolean onSave(String name) {
                                    //判空
                                    if (TextUtils.isEmpty(name)) {
                                        ToastUtils.showToast(AreaDetailActivity.this, R.string.room_name_not_empty);
                                        return false;
                                    }
                                    if (name.equals(mName)) {
                                        return false;
                                    }
                                    mAfterChangeName = name;
                                    mPresenter.changeName(areaItemBean.getRoomId(), name);
                                    return true;
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
        }
    }

    /**
     * With no area bean nothing happens. An area with zero devices (or a negative count) gets a
     * delete confirmation that calls the presenter with the home id and room id; an area with e.g.
     * 2 devices only gets a dialog saying it cannot be deleted.
     */
    private void onDeleteThisRoom() {
        if (areaItemBean == null) {
            return;
        }
        if (areaItemBean.getmDevicesNum() <= 0) {
            FamilyThemeDialogUtils.withTheme(2)
                    .showDefaultConfirmDialog(this, getString(R.string.ty_light_manage_area_delete_confirm), "",
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object o) {
                                    mPresenter.deleteRoom(mHomeId, areaItemBean.getRoomId());
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object o) {
                                    return true;
                                }
                            });
        } else {
            FamilyThemeDialogUtils.withTheme(2)
                    .showSimpleConfirmDialog(this,
                            getString(R.string.ty_light_manage_area_delete_failure),
                            getString(R.string.ty_light_manage_area_delete_tips),
                            getString(R.string.Confirm),
                            new FamilyThemeDialogUtils.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                }
                            });
        }
    }

    @Override
    public void deleteRoomSuccess() {
        ProgressUtils.showSuccessTipResWithDelay(this, true, R.string.ty_del_scene_succ, 3 * 1000);
        mIsChangedRoomName = false;
        finishWithData();
        absManageService.deleteArea(areaItemBean.getRoomId());
    }

    @Override
    public void changeNameSuccess() {
        mName = mAfterChangeName;
        mNameTv.setText(mName);
        ProgressUtils.showSuccessTipResWithDelay(this, true, R.string.ty_light_manage_area_rename_success, 3 * 1000);
        mIsChangedRoomName = true;
        absManageService.renameArea(areaItemBean.getRoomId(), mName);
    }

    @Override
    public void error(String errorInfo) {
        ToastUtils.showToast(AreaDetailActivity.this, errorInfo);
    }

    @Override
    public void onBackPressed() {
        if (mIsChangedRoomName) {
            finishWithData();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Needs a non-null areaItemBean, since the room id is read from it.
     */
    private void finishWithData() {
        Intent intent = new Intent();
        intent.putExtra("changeRoomId", areaItemBean.getRoomId());
        intent.putExtra("isChangeRoomName", mIsChangedRoomName);
        intent.putExtra("changeName", mName);
        setResult(1001, intent);
        finish();
    }
}
