// Preset-point screen of a camera (route "camera_preset_point", extra "extra_camera_uuid"): the view of
// CameraPresetPointPresenter (the point list) and CameraPresetPointPresenter2 (the live picture, saving the current
// position under a name, deleting a point by tapping it).
package com.tuya.smart.ipc.presetpoint.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.CameraPresetPointPresenter;
import com.tuya.smart.common.light.CameraPresetPointPresenter2;
import com.tuya.smart.ipc.presetpoint.R;
import com.tuya.smart.ipc.presetpoint.bean.PresetPointBean;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointContract;
import com.tuya.smart.ipc.presetpoint.contract.CameraPresetPointPreviewContract;

import java.util.List;

public class CameraPresetPointActivity extends BaseActivity implements CameraPresetPointContract.ICameraPresetPointView,
        CameraPresetPointPreviewContract.ICameraPresetPointPreviewView {

    /**
     * Both presenters are created in onCreate and every lifecycle method below uses them, so none
     * of those may run before onCreate.
     */
    public CameraPresetPointPresenter listPresenter;
    public CameraPresetPointPresenter2 presenter;
    public TextView statusText;
    public LinearLayout pointList;
    public EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_preset_point);
        // Passed to both presenters as read, so a missing extra reaches them as null.
        String devId = getIntent().getStringExtra("extra_camera_uuid");
        statusText = findViewById(R.id.preset_point_status);
        pointList = findViewById(R.id.preset_point_list);
        nameInput = findViewById(R.id.preset_point_name);
        listPresenter = new CameraPresetPointPresenter(this, this, devId);
        // The anonymous subclass reacts to 7202 first and then hands every message, 7202 included,
        // to the presenter's own handling.
        presenter = new CameraPresetPointPresenter2(this, devId, this) {
            @Override
            public boolean handleMessage(Message msg) {
                // the camera answered a save or delete (7202): the list shows the points kept since
                if (msg.what == 7202) {
                    // listPresenter is assigned before this presenter is built, so it is already
                    // set when a message arrives.
                    listPresenter.refreshPresetPoints();
                }
                // Skipping super here would stop the presenter's own message handling for every
                // message.
                return super.handleMessage(msg);
            }
        };
        // The status text also shows the error and offline messages, so tapping it is the way to
        // retry.
        statusText.setOnClickListener(v -> presenter.wakeOrPlay());
        findViewById(R.id.preset_point_save).setOnClickListener(v -> {
            // The name is sent exactly as typed, untrimmed, and an empty field sends an empty
            // string.
            presenter.savePresetPoint(nameInput.getText().toString());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview resumes first and the list is then refreshed, so points changed while the
        // screen was away appear on return.
        presenter.onResume();
        listPresenter.refreshPresetPoints();
    }

    @Override
    protected void onPause() {
        // Only the preview presenter is paused; the list presenter has no pause step.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are destroyed before the activity's own teardown.
        presenter.onDestroy();
        listPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updatePresetPoint(List<PresetPointBean> presetPoints) {
        // Clearing first keeps repeated updates from stacking rows; an empty list leaves the list
        // empty.
        pointList.removeAllViews();
        for (PresetPointBean point : presetPoints) {
            TextView row = new TextView(this);
            row.setText(point.getName());
            // Each row captures its own point, and a tap deletes it at once with no confirmation;
            // the shown list is rebuilt when the 7202 answer triggers a refresh.
            row.setOnClickListener(v -> presenter.deletePresetPoint(point.getId()));
            pointList.addView(row);
        }
    }

    @Override
    public void showCameraLiveUI() {
        statusText.setText("");
    }

    @Override
    public void errorMonitorUI(int msgResId, int buttonResId) {
        // Message and button text are joined by one space, for example "Stream failed Retry".
        statusText.setText(getString(msgResId) + " " + getString(buttonResId));
    }

    @Override
    public void showVideoLoading(int state, int msgResId) {
        // Only the message is shown; the state argument is not used here.
        statusText.setText(msgResId);
    }

    @Override
    public void errorCameraLiveUI(int msgResId, int buttonResId) {
        statusText.setText(getString(msgResId) + " " + getString(buttonResId));
    }

    @Override
    public void noDeviceOnline() {
        statusText.setText(R.string.camera_panel_offline);
    }
}
