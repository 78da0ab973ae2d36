// Screen that picks the devices of a new or edited group (Zigbee, mesh and cloud groups): opened from a group's
// "more" screen (startEdit) or to create a group from a device; GroupDeviceListPresenter2 loads the devices that can
// join and saves the choice when the user confirms or leaves.
package com.tuya.smart.panel.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.GroupDeviceListPresenter2;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.group.adapter.GroupDeviceCheckAdapter;

public class GroupDeviceListActivity extends BaseGroupDeviceListActivity {

    public GroupDeviceListPresenter2 mPresenter;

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
        mPresenter = new GroupDeviceListPresenter2(this, this);
        mAdapter = new GroupDeviceCheckAdapter(bean -> mPresenter.toggleChecked(bean));
        list.setAdapter(mAdapter);
        findViewById(R.id.btn_group_device_save).setOnClickListener(v -> mPresenter.onBackPressed());
    }

    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
