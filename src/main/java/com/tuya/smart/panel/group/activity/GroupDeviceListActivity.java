// Screen that picks the devices of a new or edited group (Zigbee, mesh and cloud groups): opened from a group's
// "more" screen (startEdit) or to create a group from a device; GroupDeviceListPresenter2 loads the devices that can
// join and saves the choice when the user confirms or leaves. Opened for a Zigbee sub-device ("extra_dev_id"),
// ZigbeeGroupDevicePresenter edits the group of that device's gateway instead.
package com.tuya.smart.panel.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.GroupDeviceListPresenter2;
import com.tuya.smart.common.light.ZigbeeGroupDevicePresenter;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.adapter.GroupDeviceCheckAdapter;
import com.tuya.smart.sdk.bean.DeviceBean;

public class GroupDeviceListActivity extends BaseGroupDeviceListActivity {

    public GroupDeviceListPresenter2 mPresenter;
    public ZigbeeGroupDevicePresenter mZigbeePresenter;

    /** Opens the picker on the devices of group groupId. */
    public static void startEdit(Context context, long groupId) {
        Intent intent = new Intent(context, GroupDeviceListActivity.class);
        intent.putExtra("extra_group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_group_activity_device_list);
        RecyclerView list = findViewById(R.id.rv_group_device_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        DeviceBean device = TuyaLightSdk.getDataInstance().getDeviceBean(getIntent().getStringExtra("extra_dev_id"));
        if (device != null && device.isZigBeeSubDev()) {
            mZigbeePresenter = new ZigbeeGroupDevicePresenter(this, this);
            mAdapter = new GroupDeviceCheckAdapter(bean -> mZigbeePresenter.toggleChecked(bean));
            list.setAdapter(mAdapter);
            findViewById(R.id.btn_group_device_save).setOnClickListener(v -> mZigbeePresenter.saveGroup());
            mZigbeePresenter.initWithDevice(device.getDevId(), device.getMeshId(), device.getName());
            return;
        }
        mPresenter = new GroupDeviceListPresenter2(this, this);
        mAdapter = new GroupDeviceCheckAdapter(bean -> mPresenter.toggleChecked(bean));
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_group_device_save).setOnClickListener(v -> mPresenter.onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (mZigbeePresenter != null) {
            super.onBackPressed();
            return;
        }
        mPresenter.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mZigbeePresenter != null) {
            // Back from the failed-devices page: the group is made of the devices that did join.
            if (requestCode == 192 && resultCode == RESULT_OK) {
                mZigbeePresenter.collectSelectedDevices();
            }
            return;
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mZigbeePresenter != null) {
            mZigbeePresenter.onDestroy();
        } else {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
