// Dp link settings between a device and one linked device (a row of the linked-switch screen): each switch of the
// linked device shows the device switch it follows; saving sends the mapping and closes the screen.
package com.tuya.smart.control.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SettingLinkPresenter;
import com.tuya.smart.control.R;
import com.tuya.smart.control.adapter.SettingLinkAdapter;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.view.ISettingLinkView;

import java.util.HashMap;

public class SettingLinkActivity extends BaseActivity implements ISettingLinkView {
    public static final String EXTRA_LINK_DEV_ID = "linkDevId";
    public SettingLinkPresenter presenter;
    public SettingLinkAdapter adapter;
    public RecyclerView mList;
    public TextView mSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the chooser's layout, which provides the control_link_list this screen fills.
        setContentView(R.layout.control_activity_dev_link_choose);
        initToolbar();
        String devId = getIntent().getStringExtra(DevLinkActivity.EXTRA_DEV_ID);
        String linkDevId = getIntent().getStringExtra(EXTRA_LINK_DEV_ID);
        mList = findViewById(R.id.control_link_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds both ids and the dp mapping the user edits; getDpMap reads that
        // mapping back when the user saves.
        adapter = new SettingLinkAdapter(this, devId, linkDevId);
        mList.setAdapter(adapter);
        presenter = new SettingLinkPresenter(this, this);
        // On a save click, the adapter's current mapping goes to the presenter together with both
        // ids and R.id.action_done.
        mSave = setDisplayRightRedSave(v -> presenter.onLinkActionDone(R.id.action_done, devId, linkDevId, adapter.getDpMap()));
        // Loads the link info for this pair of devices. The results arrive through updateData and
        // updateDpNames.
        presenter.updateLink(devId, linkDevId);
    }

    @Override
    public void updateData(LinkInfoBean info) {
        adapter.setData(info);
    }

    @Override
    public void updateDpNames(HashMap<String, String> names) {
        // Dp names arrive apart from the link info, so the adapter can label the switches once the
        // names are known.
        adapter.updateDpNames(names);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
