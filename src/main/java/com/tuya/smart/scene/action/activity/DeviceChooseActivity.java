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

/**
 * Loads the devices of the intent's "type" and hands a tapped one to the presenter: 0 action devices
 * and groups (the device's functions), 2 condition devices (the device's data points as conditions),
 * 11 door locks (the lock's members as a condition).
 */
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
        int type = getIntent().getIntExtra("type", 0);
        mAdapter.setOnDeviceClickListener(device -> {
            if (type == 2) {
                mPresenter.openCondition(device.getDevId());
            } else if (type == 11) {
                mPresenter.openConditionForDevice(device.getDevId(), getIntent().getStringExtra("entitySubId"));
            } else {
                mPresenter.selectDevice(device.isGroup() ? device.getGroupName() : device.getName(), device.getDevId(),
                        device.getRoomName(), device.isGroup(), device.getGroupId());
            }
        });
        mViewPager.setAdapter(mAdapter);
        mPresenter = new SceneDeviceChoosePresenter(this, this);
        // the condition kinds' device entry asks for type 2: the model's condition devices (type 1)
        mPresenter.filterByType(type == 2 ? 1 : type);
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
