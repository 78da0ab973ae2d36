// Base of the group device pickers: the checked device list and the view calls that their presenters make.
package com.tuya.smart.panel.group.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.panel.group.adapter.GroupDeviceCheckAdapter;
import com.tuya.smart.panel.group.bean.GroupDeviceDetailBean;
import com.tuya.smart.panel.group.view.IGroupDeviceListView;

import java.util.List;

public abstract class BaseGroupDeviceListActivity extends AppCompatActivity implements IGroupDeviceListView {

    /**
     * Subclasses must create this in onCreate before their presenter calls any of the list methods
     * below.
     */
    public GroupDeviceCheckAdapter mAdapter;
    /**
     * Set by loadStart and cleared by loadFinish; nothing in this class reads it.
     */
    public boolean loading;

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public List<GroupDeviceDetailBean> getDeviceList() {
        // Returns the adapter's own list, so the presenter's changes to the checked flags show
        // after refreshList.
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
