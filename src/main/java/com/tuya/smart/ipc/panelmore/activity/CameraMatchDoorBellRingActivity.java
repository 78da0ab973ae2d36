// Doorbell ring screen, opened from the bell chime settings (CameraBellChimePresenter, CameraSettingPresenter2):
// the view of DoorBellRingPresenter. With no ring matched it offers the match button; with a ring matched it lists
// the ring rows (tunes to check, the remove row to tap).
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.common.light.DoorBellRingPresenter;
import com.tuya.smart.ipc.old.panelmore.activity.BaseListActivity;
import com.tuya.smart.ipc.old.panelmore.view.ICameraDoorBellRingView;
import com.tuya.smart.ipc.panelmore.R;

/**
 * Switches between the match button and the ring list as the presenter reports the match state.
 */
public class CameraMatchDoorBellRingActivity extends BaseListActivity implements ICameraDoorBellRingView {

    public DoorBellRingPresenter presenter;
    public View matchButton;
    /**
     * Progress view shown and hidden at the presenter's request through showLoading and
     * hideLoading.
     */
    public View loading;

    public static Intent gotoCameraDoorBellRingActivity(String devId, Context context) {
        return new Intent(context, CameraMatchDoorBellRingActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchButton = findViewById(R.id.ring_match);
        loading = findViewById(R.id.ring_loading);
        // The lambda reads presenter only when tapped, by which time the next line has assigned
        // it.
        matchButton.setOnClickListener(v -> presenter.startMatch());
        // mDevId is inherited from BaseListActivity, not read here from the intent.
        presenter = new DoorBellRingPresenter(this, mDevId, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.camera_activity_ring_match;
    }

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_doorbell_bell_title);
    }

    @Override
    public void onClick(String id) {
        // Row taps and checks go straight to the presenter's model rather than through a presenter
        // method.
        presenter.model.triggerFunc(id);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        presenter.model.checkFunc(id, checked);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * With a ring matched, the ring list replaces the match button.
     */
    @Override
    public void showMatchRingView() {
        matchButton.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMatchRingView() {
        // With no ring matched, only the match button shows and the list is hidden.
        matchButton.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
