// Display adjustment screen of a camera (opened by the settings list's row 1111): brightness and contrast bars within
// the camera's ranges, from CameraDisplayAdjustPresenter; a released bar sends its value to the camera.
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.CameraDisplayAdjustPresenter;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.view.ICameraLoadView;

import java.util.function.IntConsumer;

/**
 * Screen that only maps the presenter's values onto two bars and sends released values back; the
 * loading flag is recorded but drives no widget here.
 */
public class CameraDisplayAdjustActivity extends BaseActivity implements ICameraLoadView {

    public CameraDisplayAdjustPresenter presenter;
    public SeekBar brightness;
    public SeekBar contrast;
    public boolean loading;

    public static Intent gotoCameraDisplayAdjustActivity(String devId, Context context) {
        return new Intent(context, CameraDisplayAdjustActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_display_adjust);
        setTitle(getString(R.string.ipc_settings_display_adjust_title));
        brightness = findViewById(R.id.camera_display_brightness);
        contrast = findViewById(R.id.camera_display_contrast);
        // The presenter must exist before bind, because bind reads each value's range and current
        // value from it at once.
        presenter = new CameraDisplayAdjustPresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this);
        bind(brightness, presenter.getBrightnessRange(), presenter.getBrightness(), presenter::setBrightness);
        bind(contrast, presenter.getContrastRange(), presenter.getContrast(), presenter::setContrast);
    }

    /**
     * SeekBar counts from 0, so the range is shifted: max = range[1] - range[0] and progress =
     * value - range[0]. For example, a range of {-50, 50} with value 10 gives max 100 and progress
     * 60, and releasing at 60 sends 60 + (-50) = 10. range needs at least two entries, and SeekBar
     * clamps a value outside it to the nearest end.
     */
    private static void bind(SeekBar bar, int[] range, int value, IntConsumer send) {
        bar.setMax(range[1] - range[0]);
        bar.setProgress(value - range[0]);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Nothing is sent while the bar is dragged, so each gesture produces one command
            // rather than one per step.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent on every release, even when the user ends on the starting value.
                send.accept(seekBar.getProgress() + range[0]);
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
        // Guarded for null, although onCreate always assigns the presenter once the layout is set.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
