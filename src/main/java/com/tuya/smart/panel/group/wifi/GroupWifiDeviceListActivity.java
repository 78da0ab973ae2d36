// Screen that picks the devices of a standard (Wi-Fi) group: opened from the group's "more" screen with
// "extra_group_id"; GroupDeviceListPresenter lists the devices that can join and saves the checked ones.
package com.tuya.smart.panel.group.wifi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.GroupDeviceListPresenter;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.adapter.GroupDeviceCheckAdapter;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;

import java.util.List;

public class GroupWifiDeviceListActivity extends AppCompatActivity implements IGroupDeviceListView {

    public GroupDeviceListPresenter mPresenter;
    public GroupDeviceCheckAdapter mAdapter;
    public boolean loading;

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

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public List<GroupDeviceDetailBean> getDeviceList() {
        return mAdapter.items;
    }

    @Override
    public void loadStart() {
        loading = true;
    }

    @Override
    public void loadFinish() {
        loading = false;
    }

    @Override
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDeviceList(List<GroupDeviceDetailBean> list) {
        mAdapter.setItems(list);
    }
}
