// Screen that picks the devices of a standard (Wi-Fi) group: opened from the group's "more" screen with
// "extra_group_id"; GroupDeviceListPresenter lists the devices that can join and saves the checked ones.
package com.tuya.smart.panel.group.wifi;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.GroupDeviceListPresenter;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.activity.BaseGroupDeviceListActivity;
import com.tuya.smart.panel.group.adapter.GroupDeviceCheckAdapter;

public class GroupWifiDeviceListActivity extends BaseGroupDeviceListActivity {

    public GroupDeviceListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_group_activity_device_list);
        RecyclerView list = findViewById(R.id.rv_group_device_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mPresenter = new GroupDeviceListPresenter(this, this);
        mAdapter = new GroupDeviceCheckAdapter(bean -> mPresenter.toggleChecked(bean));
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_group_device_save).setOnClickListener(v -> mPresenter.addSelectedDevices());
        mPresenter.loadGroupDetail(getIntent().getLongExtra("extra_group_id", -1L));
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
