// Screen that picks a device or group for a scene action, one page per room (view of SceneDeviceChoosePresenter).
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SceneDeviceChoosePresenter;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneRoomAdapter;
import com.tuya.smart.scene.action.view.IDeviceChooseView;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;

import java.util.List;

/** Loads the devices of the intent's "type" (0: action devices and groups) and hands a tapped one to the presenter. */
public class DeviceChooseActivity extends BaseActivity implements IDeviceChooseView {

    public SceneDeviceChoosePresenter mPresenter;
    public SceneRoomAdapter mAdapter;
    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_device_choose);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mViewPager = findViewById(R.id.vp_scene_device_choose);
        mAdapter = new SceneRoomAdapter(this, getString(R.string.scene_action_all_devices));
        mAdapter.setOnDeviceClickListener(device -> mPresenter.selectDevice(
                device.isGroup() ? device.getGroupName() : device.getName(), device.getDevId(),
                device.getRoomName(), device.isGroup(), device.getGroupId()));
        mViewPager.setAdapter(mAdapter);
        mPresenter = new SceneDeviceChoosePresenter(this, this);
        mPresenter.filterByType(getIntent().getIntExtra("type", 0));
    }

    @Override
    public void updateData(List rooms, List<SceneDeviceBean> devices) {
        mAdapter.setData(rooms, devices);
    }

    @Override
    public void getDataFail(String error) {
        ToastUtil5.show(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
