// ONVIF change-password screen of a camera (C19, opened from the ONVIF screen's change-password row): a form of the
// current and the new password that OnvifChangePwdPresenter sends to the camera; the camera's answer (its
// onvif_change_pwd report) shows as success or failure. The map's keys "old_pwd" and "new_pwd" are this project's own.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.common.light.OnvifChangePwdPresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.ipc.panelmore.R;

import java.util.HashMap;
import java.util.Map;

public class CameraOnvifChangePwdActivity extends BaseActivity {

    public OnvifChangePwdPresenter model;
    public EditText oldPwd;
    public EditText newPwd;

    public static Intent gotoOnvifChangePwdActivity(Context context, String devId) {
        return CameraSettingListActivity.intentFor(context, CameraOnvifChangePwdActivity.class, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_onvif_change_pwd);
        initToolbar();
        setTitle(getString(R.string.ipc_settings_onvif_change_pwd));
        setDisplayHomeAsUpEnabled();
        oldPwd = findViewById(R.id.onvif_old_pwd);
        newPwd = findViewById(R.id.onvif_new_pwd);
        model = new OnvifChangePwdPresenter(this, getIntent().getStringExtra("extra_camera_uuid"),
                new SafeHandler(this::onResult));
        findViewById(R.id.onvif_change_pwd_save).setOnClickListener(v -> {
            Map<String, String> pwdMap = new HashMap<>();
            pwdMap.put("old_pwd", oldPwd.getText().toString());
            pwdMap.put("new_pwd", newPwd.getText().toString());
            model.changePassword(pwdMap);
        });
    }

    /** The model's answer: 1 the camera changed the password, 2 it did not. */
    private boolean onResult(Message msg) {
        ToastUtil5.show(this, msg.what == 1 ? R.string.success : R.string.fail);
        return true;
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
