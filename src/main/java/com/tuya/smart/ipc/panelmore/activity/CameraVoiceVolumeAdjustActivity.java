// Device sound screen of a camera (opened by the settings list's row 1235): the camera's volume as a slider (the
// slider row of CameraVoiceVolumePresenter, shown when the camera reports a volume); a slider let go sets the volume
// on the camera, and the screen shows loading until the camera answers.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.tuya.smart.common.light.CameraVoiceVolumePresenter;

import java.util.List;

/**
 * Implements the list-view contract but draws only the slider row from the rows it receives.
 */
public class CameraVoiceVolumeAdjustActivity extends BaseActivity implements IBaseListView {

    public CameraVoiceVolumePresenter presenter;
    public TextView title;
    public SeekBar volumeBar;
    public boolean loading;

    public static Intent getGotoVoiceVolumeAdjustActivityIntent(String devId, Context context) {
        // Uses the base helper so the extra key matches the one read when the presenter is made.
        return CameraSettingListActivity.intentFor(context, CameraVoiceVolumeAdjustActivity.class, devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_voice_volume);
        setTitle(getString(com.tuya.smart.ipc.panelmore.R.string.ipc_settings_device_sound));
        title = findViewById(R.id.camera_voice_volume_title);
        volumeBar = findViewById(R.id.camera_voice_volume);
        // Hidden until a slider row arrives, so a camera that reports no volume shows no bar.
        volumeBar.setVisibility(View.GONE);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Sends once per drag, on release. presenter is set only at the end of onCreate, but
            // no touch is delivered before onCreate returns.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                presenter.setVolume(seekBar.getProgress());
            }
        });
        // Made last so the title and the bar already exist when it pushes rows.
        presenter = new CameraVoiceVolumePresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> items) {
        // Each slider row overwrites the previous one, so the last one wins. Other row types are
        // ignored, and a list with no slider leaves the bar as it was.
        for (IDisplayableItem item : items) {
            if (item instanceof SeekBarWithTitleItem) {
                SeekBarWithTitleItem volume = (SeekBarWithTitleItem) item;
                title.setText(volume.getTitle());
                // Min and max come before progress because SeekBar clamps progress to the current
                // range. With min 0, max 10 and progress 7 the bar shows 7, but setting 7 while
                // max was still 5 would show 5.
                volumeBar.setMin(volume.getMin());
                volumeBar.setMax(volume.getMax());
                volumeBar.setProgress(volume.getProgress());
                volumeBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void gotoActivity(Intent intent) {
        // No result is expected back from the started screen.
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
