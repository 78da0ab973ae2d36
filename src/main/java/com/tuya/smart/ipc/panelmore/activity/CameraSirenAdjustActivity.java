// Siren screen of a camera (C15, opened by CameraSettingPresenter's siren row): a volume bar and a duration bar,
// each shown when the camera has that data point, set from CameraSirenAdjustPresenter; a bar let go sets the value
// on the camera, and the screen shows loading until the camera answers.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.CameraSirenAdjustPresenter;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

/**
 * Not a list screen: it reads its starting values from the presenter once, in onCreate.
 */
public class CameraSirenAdjustActivity extends BaseActivity implements ICameraLoadView {

    public CameraSirenAdjustPresenter presenter;
    public SeekBar volumeBar;
    public SeekBar durationBar;
    public boolean loading;

    public static Intent gotoCameraSirenAdjustActivity(String devId, Context context) {
        return new Intent(context, CameraSirenAdjustActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_siren_adjust);
        // The presenter is made before the bars because bind reads its ranges and values. The
        // camera id comes from the intent without the device check that the list screens make.
        presenter = new CameraSirenAdjustPresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this);
        volumeBar = findViewById(R.id.camera_siren_volume);
        durationBar = findViewById(R.id.camera_siren_duration);
        // The last argument picks the action on release: setSirenVolume for this bar, startSiren
        // for the duration bar.
        bind(volumeBar, presenter.isSirenEnabled(), presenter.getSirenLevels(), presenter.getSirenState(), true);
        bind(durationBar, presenter.isSirenBusy(), presenter.getSirenOptions(), presenter.getSirenDuration(), false);
    }

    private void bind(SeekBar bar, boolean shown, int[] range, int value, boolean volume) {
        bar.setVisibility(shown ? View.VISIBLE : View.GONE);
        // range must hold at least two values, min then max; SeekBar.setMin needs API level 26.
        bar.setMin(range[0]);
        bar.setMax(range[1]);
        // Progress is set after min and max because SeekBar clamps it to the current range. With
        // range {1, 10} and value 15 the bar shows 10, whereas setting it before setMax would
        // clamp against the default maximum of 100.
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only the release sends a value, so one drag makes one request. The setProgress in
            // bind does not call this, so setup sends nothing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (volume) {
                    presenter.setSirenVolume(seekBar.getProgress());
                } else {
                    presenter.startSiren(seekBar.getProgress());
                }
            }
        });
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
