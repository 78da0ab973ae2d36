// Screen that binds a lock to a doorbell for remote unlock, opened from DoorbellRemoteUnlockActivity: the view of
// DoorbellRemoteUnlockBindPresenter. It lists the locks the cloud offers for the doorbell; tapping one binds it and
// closes the screen.
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DoorbellRemoteUnlockBindPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockBindContract;

import java.util.ArrayList;

public class DoorbellRemoteUnlockBindActivity extends BaseActivity implements DoorbellRemoteUnlockBindContract.IDoorbellRemoteUnlockBindView {

    public DoorbellRemoteUnlockBindPresenter presenter;
    public LinearLayout lockList;
    public View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_remote_unlock_bind);
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        lockList = findViewById(R.id.remote_unlock_list);
        loading = findViewById(R.id.remote_unlock_loading);
        presenter = new DoorbellRemoteUnlockBindPresenter(this, devId, this);
        // The query runs once per creation, not on resume, so the list is not refreshed while this
        // screen stays open.
        presenter.queryBindList(devId);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base activity tears down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showBindList(ArrayList list) {
        // Rows are cleared before rebuilding, so a second reply replaces the list rather than
        // appending to it.
        lockList.removeAllViews();
        for (Object item : list) {
            // The list is raw; a non-DoorLockBean element makes this cast throw.
            DoorLockBean lock = (DoorLockBean) item;
            TextView row = new TextView(this);
            row.setText(lock.getName());
            // Each row binds its own captured lock; the screen stays open until bindSuccess.
            row.setOnClickListener(v -> presenter.submitUnlockBind(lock.getDevId()));
            lockList.addView(row);
        }
    }

    @Override
    public void bindSuccess() {
        // Closing returns to DoorbellRemoteUnlockActivity, whose onResume then reloads the bound
        // list.
        finish();
    }
}
