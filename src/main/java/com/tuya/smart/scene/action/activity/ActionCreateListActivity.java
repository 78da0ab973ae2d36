// The functions screen of a device chosen for a scene action: the view of SceneFuncListPresenter(2).
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.common.light.SceneFuncListPresenter2;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.SceneMenuItemListAdapter;
import com.tuya.smart.scene.action.view.IFuncListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the chosen device's name (extra "extra_group_name") as its title and its functions; a tapped
 * function opens its value (or step) dialog, and save adds the chosen values as the scene's actions.
 */
public class ActionCreateListActivity extends BaseActivity implements IFuncListView {
    public SceneFuncListPresenter2 mPresenter;
    public SceneMenuItemListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_create_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getIntent().getStringExtra("extra_group_name"));
        mAdapter = new SceneMenuItemListAdapter(this, new ArrayList<>());
        ListView list = findViewById(R.id.lv_action_functions);
        list.setAdapter(mAdapter);
        mPresenter = new SceneFuncListPresenter2(this, this);
        list.setOnItemClickListener((parent, view, position, id) -> {
            MenuBean item = mAdapter.getItem(position);
            if (mPresenter.isStepItem(item)) {
                mPresenter.showStepChooser(item);
            } else {
                mPresenter.onItemSelected(item);
            }
        });
        setDisplayRightRedSave(v -> mPresenter.notifyDataChanged());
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
