/*
 * Shows the scenes of one device or group, with two grids driven by SceneListPresenter2. onCreate
 * creates the presenter with a group flag and the owner id, takes the title from it and asks it to
 * load. The presenter answers with setRecycler for each list, updateList for single changes and
 * setNullPage when there is nothing to show. Each click carries its item position in the view's
 * tag back to the presenter, and result 909 is passed to handleSceneResult.
 */
package com.tuya.smart.scene.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SceneListPresenter2;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.adapter.DevManualAndSmartAdapter;
import com.tuya.smart.scene.main.view.IManualAndSmartView;

import java.util.List;

/**
 * One device's scenes (the view of SceneListPresenter2): its tap-to-run scenes (a card runs it, its
 * corner edits it) and its automations (a card edits it, the switch turns it on or off). The owner is
 * the intent's "devId", or a group's "groupId" (the group "more" screen's route).
 */
public class DevManualAndSmartActivity extends BaseActivity implements IManualAndSmartView {

    public SceneListPresenter2 mPresenter;
    public RecyclerView mRvManual;
    public RecyclerView mRvSmart;
    public View mEmpty;
    public DevManualAndSmartAdapter mManualAdapter;
    public DevManualAndSmartAdapter mSmartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_dev_manual_and_smart);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mRvManual = findViewById(R.id.rv_dev_scene_manual);
        mRvSmart = findViewById(R.id.rv_dev_scene_smart);
        mEmpty = findViewById(R.id.tv_dev_scene_empty);
        mRvManual.setLayoutManager(new GridLayoutManager(this, 2));
        mRvSmart.setLayoutManager(new GridLayoutManager(this, 2));

        // A non-null groupId takes precedence. Otherwise devId is used, and the boolean tells the
        // presenter which kind of id it received.
        String groupId = getIntent().getStringExtra("groupId");
        mPresenter = new SceneListPresenter2(this, this, groupId != null, groupId != null ? groupId : getIntent().getStringExtra("devId"));
        // The title is read from the presenter, so the presenter must be created first.
        setTitle(mPresenter.getDeviceOrGroupName());
        mPresenter.loadScenes();
    }

    @Override
    public void setRecycler(List<SmartSceneBean> scenes, int type) {
        // Type 1 builds the tap-to-run adapter; every other type builds the automation adapter.
        DevManualAndSmartAdapter adapter = new DevManualAndSmartAdapter(this, scenes,
                type == 1 ? DevManualAndSmartAdapter.TYPE_MANUAL : DevManualAndSmartAdapter.TYPE_SMART);
        if (type == 1) {
            // The tag holds the item position and is unboxed with an int cast. The second
            // argument, 1 here and 2 below, tells the presenter which list was clicked.
            adapter.setOnPageClickListener(v -> mPresenter.onSceneClick((int) v.getTag(), 1));
            adapter.setOnClickListener(v -> mPresenter.editSceneAt((int) v.getTag()));
            mManualAdapter = adapter;
            mRvManual.setAdapter(adapter);
        } else {
            adapter.setOnPageClickListener(v -> mPresenter.onSceneClick((int) v.getTag(), 2));
            // For automations the card's click listener toggles enabling instead of opening the
            // editor.
            adapter.setOnClickListener(v -> mPresenter.toggleSceneEnabled((int) v.getTag()));
            mSmartAdapter = adapter;
            mRvSmart.setAdapter(adapter);
        }
        // Each call hides the empty view; only setNullPage shows it again.
        mEmpty.setVisibility(View.GONE);
    }

    /**
     * 100: an automation was switched on or off (its switch is redrawn); 101/104: the scene was
     * deleted from the tap-to-run/automation list; 102/103: it was saved (its card is redrawn).
     */
    @Override
    public void updateList(int index, SmartSceneBean scene, int type) {
        // 101 and 102 address the tap-to-run list and every other code addresses the automation
        // list. For example, 103 selects mSmartAdapter and redraws the card with
        // ACTION_PAGE_UPDATE.
        DevManualAndSmartAdapter adapter = type == 101 || type == 102 ? mManualAdapter : mSmartAdapter;
        // Null when setRecycler has not yet built that list, in which case the update is dropped.
        if (adapter == null) {
            return;
        }
        if (type == 100) {
            adapter.updateBean(scene, index, DevManualAndSmartAdapter.ACTION_SMART_SWITCH_TURN);
        } else if (type == 101 || type == 104) {
            adapter.deleteBean(index);
        } else {
            adapter.updateBean(scene, index, DevManualAndSmartAdapter.ACTION_PAGE_UPDATE);
        }
    }

    @Override
    public void setNullPage() {
        mEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoPermissionDialog() {
        // The dialog itself is built by the presenter.
        mPresenter.showMemberNoOperateDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 909 reach the presenter. Their data can be null, as Android
        // allows.
        if (requestCode == 909) {
            mPresenter.handleSceneResult(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate stopped before creating the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
