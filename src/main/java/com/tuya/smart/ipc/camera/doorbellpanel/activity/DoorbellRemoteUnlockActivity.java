// Remote unlock screen of a doorbell (route "ipc_doorbell_remote_unlock", extra "extra_camera_uuid"): the view of
// DoorbellRemoteUnlockPresenter. It lists the locks bound to the doorbell; tapping one unbinds it; the add button
// opens DoorbellRemoteUnlockBindActivity, and the list is loaded again on return.
package com.tuya.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DoorbellRemoteUnlockPresenter;
import com.tuya.smart.ipc.camera.doorbellpanel.R;
import com.tuya.smart.ipc.camera.doorbellpanel.bean.DoorLockBean;
import com.tuya.smart.ipc.camera.doorbellpanel.contract.DoorbellRemoteUnlockContract;

import java.util.ArrayList;

/**
 * Tapping a row unbinds at once; no confirmation step runs between the tap and the presenter call.
 */
public class DoorbellRemoteUnlockActivity extends BaseActivity implements DoorbellRemoteUnlockContract.IDoorbellRemoteUnlockView {

    public DoorbellRemoteUnlockPresenter presenter;
    public LinearLayout lockList;
    public View loading;
    /**
     * Read once in onCreate from the "extra_camera_uuid" extra. It is the doorbell's id for every
     * presenter call and for the bind screen. It is null if the extra is missing.
     */
    private String devId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_remote_unlock);
        devId = getIntent().getStringExtra("extra_camera_uuid");
        lockList = findViewById(R.id.remote_unlock_list);
        loading = findViewById(R.id.remote_unlock_loading);
        presenter = new DoorbellRemoteUnlockPresenter(this, devId, this);
        ((TextView) findViewById(R.id.remote_unlock_title)).setText(presenter.getDeviceName(devId));
        // This is a plain startActivity with no result. The refreshed list comes only from
        // onResume running again when this screen returns to the front.
        findViewById(R.id.remote_unlock_add).setOnClickListener(v -> startActivity(
                new Intent(this, DoorbellRemoteUnlockBindActivity.class).putExtra("extra_camera_uuid", devId)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, and not in onCreate, covers both the first showing and each return from
        // the bind screen.
        presenter.loadBindList(devId);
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
        // Old rows are cleared first, so a reload replaces the list. For example, two shown rows
        // plus a reply of three locks gives three rows, not five.
        lockList.removeAllViews();
        for (Object item : list) {
            // The list is raw, so every element must be a DoorLockBean or this cast throws.
            DoorLockBean lock = (DoorLockBean) item;
            TextView row = new TextView(this);
            row.setText(lock.getName());
            // The lambda captures this row's lock and sends the doorbell id with that lock's id.
            row.setOnClickListener(v -> presenter.unbindDevice(devId, lock.getDevId()));
            lockList.addView(row);
        }
    }

    @Override
    public void showUnBindSuccess() {
        // A successful unbind triggers a fresh load, which removes the unbound row once the new
        // list arrives.
        presenter.loadBindList(devId);
    }
}
