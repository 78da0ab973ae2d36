package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.common.light.DeviceConditionPresenter;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SceneConditionListPresenter;
import com.tuya.smart.common.light.WeatherConditionPresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneMenuItemListAdapter;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.condition.view.IConditionListView;
import com.tuya.smart.scene.edit.api.SceneEditServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The condition kinds of the home (the view of WeatherConditionPresenter): weather, sunrise and
 * sunset, ... from the cloud, then a device's state, a geofence and tap-to-run; a tapped kind opens
 * its value or choice page, whose result becomes a condition of the edited scene. With a "devId" it
 * lists that device's data points (DeviceConditionPresenter).
 */
public class ConditionListActivity extends BaseActivity implements IConditionListView {
    public SceneConditionListPresenter mPresenter;
    public SceneMenuItemListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_create_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mAdapter = new SceneMenuItemListAdapter(this, new ArrayList<>());
        ListView list = findViewById(R.id.lv_action_functions);
        list.setAdapter(mAdapter);
        mPresenter = getIntent().getStringExtra("devId") == null
                ? new WeatherConditionPresenter(this, this) : new DeviceConditionPresenter(this, this);
        list.setOnItemClickListener((parent, view, position, id) -> mPresenter.onItemClick(this, mAdapter.getItem(position)));
        updateList(new ArrayList<>());
        mPresenter.initView();
    }

    @Override
    public void showAttentionToast(String message) {
        showToast(message);
    }

    @Override
    public void updateList(List<MenuBean> menuBeans) {
        List<MenuBean> shown = new ArrayList<>(menuBeans);
        if (getIntent().getStringExtra("devId") == null) {
            // Tap-to-run goes with no other condition and no action that runs or switches a scene.
            SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
            boolean manualRefused = SceneEditServiceImpl.isAutomation()
                    || (scene != null && LightSceneHelper.hasTriggerTask(scene.getActions()));
            shown.add(kind("12346", R.string.scene_condition_kind_device, false));
            shown.add(kind("12347", R.string.scene_condition_kind_geofence, false));
            shown.add(kind("12348", R.string.scene_main_tap_to_run, manualRefused));
        }
        mAdapter.setData(shown);
        mAdapter.notifyDataSetChanged();
    }

    /** A kind that SceneConditionListPresenter.onItemClick handles by its tag. */
    private MenuBean kind(String tag, int title, boolean disabled) {
        MenuBean bean = new MenuBean();
        bean.setTag(tag);
        bean.setTitle(getString(title));
        bean.setDisable(disabled);
        return bean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
