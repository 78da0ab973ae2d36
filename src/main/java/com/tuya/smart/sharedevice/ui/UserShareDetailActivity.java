// Screen of one share relation (sent, or received when "intent_share_type" is 101): the user's name and remark,
// the shared devices (a tap asks to end that device's share), a remark edit and, for a sent share, adding devices.
package com.tuya.smart.sharedevice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DeviceSharePresenter;
import com.tuya.smart.sharedevice.R;
import com.tuya.smart.sharedevice.bean.SharedDevicesInfoBean;
import com.tuya.smart.sharedevice.view.ISelectShareDevsDetailsView;

import java.util.List;

public class UserShareDetailActivity extends BaseActivity implements ISelectShareDevsDetailsView {
    public DeviceSharePresenter presenter;
    public TextView mName;
    public LinearLayout mDeviceList;
    /**
     * Starts empty, so a tap on the name before any info arrives opens the alias dialog with a
     * non-null remark.
     */
    public String mRemarkName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_user_detail);
        initToolbar();
        setTitle(getIntent().getStringExtra("intent_share_username"));
        mName = findViewById(R.id.share_user_name);
        mDeviceList = findViewById(R.id.share_device_list);
        // The presenter is created first because the listeners and the visibility check below all
        // read from it.
        presenter = new DeviceSharePresenter(this, this);
        mName.setOnClickListener(v -> presenter.showAliasDialog(mRemarkName));
        View add = findViewById(R.id.share_add_devices);
        // Share type 101 hides the add-devices button, and any other value shows it. The check
        // runs only once here, so a later change to shareType does not update the button.
        add.setVisibility(presenter.shareType == 101 ? View.GONE : View.VISIBLE);
        add.setOnClickListener(v -> presenter.gotoAddShareDevices());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than in onCreate refreshes the name and the device list every
        // time the screen comes back into view.
        presenter.loadShareInfo();
    }

    @Override
    public void updateShareDevsList(List<SharedDevicesInfoBean> list) {
        // Rows are cleared first, so each reload replaces the list instead of appending to it.
        mDeviceList.removeAllViews();
        for (SharedDevicesInfoBean device : list) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.share_item_row, mDeviceList, false);
            row.setText(device.getName());
            row.setOnClickListener(v -> presenter.confirmDelete(device));
            mDeviceList.addView(row);
        }
    }

    /** Shows "remark (name)", or the name alone without a remark. */
    @Override
    public void setSharedUserInfo(String originalName, String remarkName) {
        // The remark is kept so a later tap on the name opens the alias dialog with the current
        // remark.
        mRemarkName = remarkName;
        // For example, name A with remark B shows "B (A)", while an empty remark shows just "A".
        mName.setText(TextUtils.isEmpty(remarkName) ? originalName : remarkName + " (" + originalName + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
