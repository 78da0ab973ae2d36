package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.common.light.WeatherConditionPresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneMenuItemListAdapter;
import com.tuya.smart.scene.condition.view.IConditionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The condition kinds of the home (the view of WeatherConditionPresenter): weather, sunrise and
 * sunset, ...; a tapped kind opens its value or choice page, whose result becomes a condition of
 * the edited scene.
 */
public class ConditionListActivity extends BaseActivity implements IConditionListView {
    public WeatherConditionPresenter mPresenter;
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
        mPresenter = new WeatherConditionPresenter(this, this);
        list.setOnItemClickListener((parent, view, position, id) -> mPresenter.onItemClick(this, mAdapter.getItem(position)));
        mPresenter.initView();
    }

    @Override
    public void showAttentionToast(String message) {
        showToast(message);
    }

    @Override
    public void updateList(List<MenuBean> menuBeans) {
        mAdapter.setData(menuBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
