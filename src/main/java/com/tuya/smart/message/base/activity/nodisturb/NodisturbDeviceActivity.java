// Device picker of a do-not-disturb period: lists the devices by location, ticks the ones passed
// in ("extra_choose_day_mode", an array of device ids) and returns the ticked set under
// "extra_selected_device".
package com.tuya.smart.message.base.activity.nodisturb;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.NoDisturbPresenter;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.adapter.nodisturb.DeviceSelectAdapter;
import com.tuya.smart.message.base.view.INodisturbDeviceView;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView {
    public NoDisturbPresenter mPresenter;
    public RecyclerView mRecyclerView;
    public View mEmptyView;
    public DeviceSelectAdapter mAdapter;
    /** Changed in place by the adapter's row clicks. */
    public HashSet<String> mCheckedIds = new HashSet<>();

    @Override
    public String getPageName() {
        return NodisturbDeviceActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_nodisturb_device);
        // The selected ids arrive as a string array under this key; without it, no device starts
        // ticked.
        String[] selected = getIntent().getStringArrayExtra("extra_choose_day_mode");
        if (selected != null) {
            Collections.addAll(mCheckedIds, selected);
        }
        initToolbar();
        setTitle(R.string.message_dnd_schedule);
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });
        setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Hands the ticked set to the presenter before the screen closes.
                mPresenter.returnSelectedDevices(mCheckedIds);
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.message_nodisturb_device_rv);
        mEmptyView = findViewById(R.id.message_nodisturb_device_empty_tv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this same set instance, so row clicks change mCheckedIds directly, and
        // save reads them; the list starts empty until the presenter answers.
        mAdapter = new DeviceSelectAdapter(this, new ArrayList<NodisturbDevicesBean>(), mCheckedIds);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new NoDisturbPresenter(this, this);
        // The loaded devices arrive in refreshDeviceList.
        mPresenter.refreshDevices();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refreshDeviceList(ArrayList list) {
        // A null list becomes an empty one, which shows the empty view; otherwise the list is cast
        // to device beans without a check.
        ArrayList<NodisturbDevicesBean> beans = list == null ? new ArrayList<NodisturbDevicesBean>() : (ArrayList<NodisturbDevicesBean>) list;
        mAdapter.refresh(beans);
        // The empty view is shown only when there are no devices.
        mEmptyView.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
