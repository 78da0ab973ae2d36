// Screen listing a gateway's sub-devices with a tick each; its share button hands the ticked ones to the
// add-person screen.
package com.tuya.smart.sharedevice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.ShareSubDevicePresenter;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.ShareSubDeviceBean;
import com.tuya.smart.sharedevice.view.IShareSubDeviceView;

import java.util.List;

public class ShareSubDeviceActivity extends BaseActivity implements IShareSubDeviceView {
    /**
     * The intent extra key under which actionStart passes the gateway id that onCreate later
     * reads.
     */
    public static final String EXTRA_GW_ID = "gwId";
    public ShareSubDevicePresenter presenter;
    public LinearLayout mDeviceList;

    /**
     * Uses startActivity rather than startActivityForResult, so the caller gets no result back.
     */
    public static void actionStart(Activity activity, String gwId) {
        activity.startActivity(new Intent(activity, ShareSubDeviceActivity.class).putExtra(EXTRA_GW_ID, gwId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_sub_devices);
        initToolbar();
        setTitle(R.string.menu_title_share);
        mDeviceList = findViewById(R.id.share_device_list);
        // The presenter is built before the button listener and the load are set up, because both
        // of them call into it.
        presenter = new ShareSubDevicePresenter(this, this);
        findViewById(R.id.share_confirm).setOnClickListener(v -> presenter.shareSelectedDevices());
        // A missing gwId extra passes null to the presenter.
        presenter.loadSubDevices(getIntent().getStringExtra(EXTRA_GW_ID));
    }

    @Override
    public void updateDevices(List<ShareSubDeviceBean> devices) {
        // The rows are cleared before they are rebuilt, so repeated updates replace the list
        // instead of stacking duplicate rows.
        mDeviceList.removeAllViews();
        for (ShareSubDeviceBean device : devices) {
            CheckBox row = new CheckBox(this);
            row.setText(device.getDeviceName());
            // The checked state is set before the listener is attached, so restoring a saved tick
            // does not trigger a write back into the bean.
            row.setChecked(device.isSelected());
            // Ticks are written straight into the bean objects passed in, not into a separate set
            // of choices.
            row.setOnCheckedChangeListener((v, checked) -> device.setSelected(checked));
            mDeviceList.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
