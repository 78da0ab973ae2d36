// Chime screen of a doorbell camera (C17, old settings): the chime type (mechanical, digital, none) and, for a
// digital chime, its run time with plus and minus, from ChimePresenter.
package com.tuya.smart.ipc.old.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.common.light.ChimePresenter;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.view.ISettingChimeView;

/**
 * The ChimePresenter drives this screen through the ISettingChimeView callbacks; the activity maps
 * them onto the three mode boxes, the run time row and the plus and minus buttons, and it forwards
 * user input back to the presenter.
 */
public class SettingChimeActivity extends BaseActivity implements ISettingChimeView {

    public ChimePresenter presenter;
    public CompoundButton mechanical;
    public CompoundButton digital;
    public CompoundButton without;
    public View runTimeRow;
    public TextView runTime;
    public View add;
    public View minus;

    /**
     * The device id travels as "extra_camera_uuid", which onCreate reads back to build the
     * presenter.
     */
    public static Intent gotoSettingChimeActivity(String devId, Context context) {
        return new Intent(context, SettingChimeActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_setting_chime);
        mechanical = findViewById(R.id.cb_mechanical);
        digital = findViewById(R.id.cb_digital);
        without = findViewById(R.id.cb_without);
        runTimeRow = findViewById(R.id.camera_chime_run_time_row);
        runTime = findViewById(R.id.camera_chime_run_time);
        add = findViewById(R.id.camera_chime_add);
        minus = findViewById(R.id.camera_chime_minus);
        // All views are looked up before the presenter is built and initialised, so any view
        // callback it makes during init finds them set.
        presenter = new ChimePresenter(this, getIntent().getStringExtra("extra_camera_uuid"), this);
        presenter.init();
        // The listeners are attached only after init, so check changes made during init do not
        // reach onModeChecked. Any later setChecked that changes a box, including those from
        // setMode and resetCheckBoxAndButton, fires onModeChecked for that box.
        for (CompoundButton box : new CompoundButton[]{mechanical, digital, without}) {
            box.setOnCheckedChangeListener(presenter::onModeChecked);
        }
        // The buttons only ask the presenter; the shown number changes when it calls setRunTime
        // back, and addEnable and minusEnable let it disable a button at a limit.
        add.setOnClickListener(v -> presenter.increaseRunTime());
        minus.setOnClickListener(v -> presenter.decreaseRunTime());
    }

    @Override
    public void addEnable(boolean enabled) {
        add.setEnabled(enabled);
    }

    @Override
    public void minusEnable(boolean enabled) {
        minus.setEnabled(enabled);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void displayRunTime(boolean shown) {
        runTimeRow.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetCheckBoxAndButton() {
        mechanical.setChecked(false);
        digital.setChecked(false);
        without.setChecked(false);
    }

    @Override
    public void setMode(ChimeMode mode) {
        // Each known mode checks exactly one box. Any other value, such as null, leaves all three
        // unchecked and hides the run time row, which is shown only for DIGITAL.
        mechanical.setChecked(mode == ChimeMode.MECHIANEL);
        digital.setChecked(mode == ChimeMode.DIGITAL);
        without.setChecked(mode == ChimeMode.WITHOUT);
        displayRunTime(mode == ChimeMode.DIGITAL);
    }

    @Override
    public void setRunTime(int seconds) {
        // Shown as a bare number of seconds with no unit text.
        runTime.setText(String.valueOf(seconds));
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The run timer is stopped before the presenter's own teardown.
            presenter.stopRunTimer();
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
