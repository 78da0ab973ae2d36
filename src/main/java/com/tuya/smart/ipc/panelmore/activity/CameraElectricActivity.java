// Power screen of a battery camera (C18, opened by CameraSettingPresenter's power row): the rows of ElectricPresenter
// (battery level, power mode, low-power warning level); tapping the low-power row offers levels, and the picked level
// is sent to the camera, whose answer redraws the list and closes the choice.
package com.tuya.smart.ipc.panelmore.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.sample.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.ElectricPresenter;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.view.ICameraElectricView;

import java.util.List;

/**
 * Lists the battery screen's rows and sends the low-power level picked in a dialog.
 */
public class CameraElectricActivity extends BaseActivity implements ICameraElectricView {

    /** Low-power warning levels offered, in percent. */
    public static final int[] LOW_POWER_LEVELS = {10, 20, 30, 40, 50};

    /**
     * Created in onCreate with this activity as both context and view; it pushes rows back through
     * updateSettingList and closes the choice through hideLowPowerDialog.
     */
    public ElectricPresenter presenter;
    public LinearLayout list;
    public AlertDialog lowPowerDialog;
    /**
     * Only recorded by showLoading and hideLoading; nothing on this screen reads it.
     */
    public boolean loading;

    public static Intent getCameraElectricActivityIntent(String devId, Context context) {
        return new Intent(context, CameraElectricActivity.class).putExtra("extra_camera_uuid", devId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_electric);
        list = findViewById(R.id.camera_electric_list);
        // The camera id comes from the "extra_camera_uuid" extra that
        // getCameraElectricActivityIntent puts in.
        presenter = new ElectricPresenter(this, this, getIntent().getStringExtra("extra_camera_uuid"));
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> items) {
        // Each call rebuilds the whole list, so a new answer replaces the rows rather than adding
        // to them.
        list.removeAllViews();
        for (IDisplayableItem item : items) {
            // Only NormaItem rows are drawn; any other item kind is skipped without a view.
            if (!(item instanceof NormaItem)) {
                continue;
            }
            NormaItem row = (NormaItem) item;
            TextView view = new TextView(this);
            // A CheckClickItem row shows its current value after the title, two spaces apart;
            // plain rows show the title alone.
            view.setText(row.getTitle() + (row instanceof CheckClickItem ? "  " + ((CheckClickItem) row).getText() : ""));
            // Only the row with id "FuncElectricLowPower" gets a click listener; it opens the
            // level choice.
            if ("FuncElectricLowPower".equals(row.getId())) {
                view.setOnClickListener(v -> showLowPowerDialog());
            }
            list.addView(view);
        }
    }

    private void showLowPowerDialog() {
        // Labels follow LOW_POWER_LEVELS index for index, so "which" maps straight back, e.g.
        // tapping the third label "30%" sends 30.
        String[] labels = new String[LOW_POWER_LEVELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = LOW_POWER_LEVELS[i] + "%";
        }
        lowPowerDialog = new AlertDialog.Builder(this).setItems(labels, (d, which) -> {
            presenter.selectItem(LOW_POWER_LEVELS[which]);
            // After the level is sent, the rows are asked for again so the list can show the
            // camera's value.
            presenter.refreshSettings();
        }).show();
    }

    @Override
    public void hideLowPowerDialog() {
        // The dialog exists only once the low-power row has been tapped; before that there is
        // nothing to close.
        if (lowPowerDialog != null) {
            lowPowerDialog.dismiss();
        }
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
