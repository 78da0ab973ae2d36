// Chooser of the devices to link with a device: the home's other devices with a tick each (those already linked
// are ticked off and count towards the limit of three); saving links the ticked ones and closes with isUpdate.
package com.tuya.smart.control.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.DevLinkPresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.adapter.DevLinkListAdapter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;

import java.util.List;

public class DevLinkChooseActivity extends BaseActivity implements IDevLinkView {
    public DevLinkPresenter presenter;
    public DevLinkListAdapter adapter;
    public RecyclerView mList;
    public String mDevId;
    public android.widget.TextView mSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_activity_dev_link_choose);
        initToolbar();
        mDevId = getIntent().getStringExtra(DevLinkActivity.EXTRA_DEV_ID);
        mList = findViewById(R.id.control_link_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DevLinkListAdapter(this, DevLinkListAdapter.LINK_CHOOSE);
        mList.setAdapter(adapter);
        presenter = new DevLinkPresenter(this, this);
        mSave = setDisplayRightRedSave(v -> presenter.save(R.id.action_done, mDevId, adapter.getCheckedData()));
        presenter.searchDevLinks(mDevId);
    }

    @Override
    public void updateData(List<DevLinkBean> list) {
        adapter.setData(list);
    }

    @Override
    public void updateHead(String parentId) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
