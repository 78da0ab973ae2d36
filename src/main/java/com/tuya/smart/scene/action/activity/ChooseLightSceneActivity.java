/*
 * Lets the user pick light scenes from the current family and submit the chosen ones. onCreate
 * sets up the views, the toolbar save button and then the data. initData creates the presenter,
 * which loads scenes for the current family id and calls updateData back. updateData wraps each
 * scene, marks as checked those whose id matches an entity id in the "scenes" extra, and either
 * fills the list or hides it. Tapping a row toggles its check through onChoose. The save button
 * collects the checked scenes and passes them to submitScenes.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.LightScenePresenter2;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.R;
import com.tuya.smart.scene.action.adapter.ChooseManualSmartAdapter;
import com.tuya.smart.scene.action.view.IChooseLightSceneView;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseLightSceneActivity extends BaseActivity implements ChooseManualSmartAdapter.OnItemChooseListener, IChooseLightSceneView {
    public View mRl_empty;
    public TextView mTv_empty;
    public TextView mNext;
    public RecyclerView mRcv_light_scene;
    /**
     * Null until the first updateData. The save button stays hidden until then, so its click
     * handler only runs after this list is filled.
     */
    public List<ChooseSceneBean> mSeceneList;
    public ChooseManualSmartAdapter mAdapter;
    /**
     * Tasks passed in through the "scenes" extra; null when the extra is absent.
     */
    public List<SceneTask> mChecks;
    /**
     * Read from the "type" extra, defaulting to 0, and handed to the adapter.
     */
    public int type;
    public LightScenePresenter2 mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_light_scene);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // Order matters: initData uses the list view from initView, and updateData uses the save
        // button from initMenu.
        initMenu();
        initView();
        initData();
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        String sceneId = getIntent().getStringExtra("extra_scene_id");
        mPresenter = new LightScenePresenter2(this, this);
        mPresenter.setSceneId(sceneId);
        mAdapter = new ChooseManualSmartAdapter(this, type);
        mRcv_light_scene.addItemDecoration(new ChooseManualSmartAdapter.ChooseManualSmartDecoration(this));
        mRcv_light_scene.setAdapter(mAdapter);
        mAdapter.setOnItemChooseListener(this);
        setTitle(R.string.ty_light_lamp_scene_title);
        mPresenter.loadScene(LightSceneHelper.getCurrentFamilyId());
    }

    private void initMenu() {
        mNext = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                List<SmartSceneBean> add = new ArrayList<>();
                for (ChooseSceneBean chooseSceneBean : mSeceneList) {
                    if (chooseSceneBean.isCheck()) {
                        add.add(chooseSceneBean.getSceneBean());
                    }
                }
                // The second argument is true only when the caller passed in at least one existing
                // task.
                mPresenter.submitScenes(add, null != mChecks && mChecks.size() > 0);
            }
        });
        mNext.setText(R.string.next);
        mNext.setContentDescription(getApplicationContext().getString(R.string.auto_test_toolbar_menu));
        // Shown only once updateData finds at least one scene.
        mNext.setVisibility(View.GONE);
    }

    private void initView() {
        mRcv_light_scene = findViewById(R.id.rcv_light_scene);
        mRcv_light_scene.setLayoutManager(new LinearLayoutManager(this));
        mRl_empty = findViewById(R.id.rl_empty);
        mTv_empty = findViewById(R.id.tv_empty);
    }

    public List<ChooseSceneBean> changeChooseBean(List<SmartSceneBean> sceneBeans) {
        mSeceneList = new ArrayList<>();
        // Reread on every call; a missing extra leaves mChecks null, so every scene starts
        // unchecked.
        mChecks = (List<SceneTask>) getIntent().getSerializableExtra("scenes");
        for (SmartSceneBean sceneBean : sceneBeans) {
            ChooseSceneBean chooseSceneBean = new ChooseSceneBean();
            String entityId = sceneBean.getId();
            chooseSceneBean.setCheck(false);
            //修改状态时候的选中状态
            if (mChecks != null) {
                for (SceneTask checkBean : mChecks) {
                    if (TextUtils.equals(checkBean.getEntityId(), entityId)) {
                        chooseSceneBean.setCheck(true);
                        break;
                    }
                }
            }

            // Each scene's cover color is overwritten with one fixed hex string before wrapping.
            sceneBean.setCoverColor("808080");
            chooseSceneBean.setSceneBean(sceneBean);
            mSeceneList.add(chooseSceneBean);
        }
        return mSeceneList;
    }

    @Override
    public void onChoose(int pos) {
        // Positions past the end are ignored. notifyDataSetChanged redraws the whole list.
        if (mSeceneList.size() > pos) {
            boolean check = mSeceneList.get(pos).isCheck();
            mSeceneList.get(pos).setCheck(!check);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Load failures are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void getDataFail(String errorMsg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is set only in initData, so it is null if creation stopped before that point.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /***
     * presenter 回掉显示
     */
    @Override
    public void updateData(List<SceneBean> sceneBeans) {
        List<SmartSceneBean> smartSceneBeans = new ArrayList<>();
        for (int i = 0; i < sceneBeans.size(); i++) {
            smartSceneBeans.add(new SmartSceneBean(sceneBeans.get(i)));
        }
        // Rebuilds mSeceneList; scenes is that same list, so later toggles in onChoose act on what
        // the adapter was given.
        List<ChooseSceneBean> scenes = changeChooseBean(smartSceneBeans);
        // An empty result hides both the list and the save button.
        if (scenes.isEmpty()) {
            mRcv_light_scene.setVisibility(View.GONE);
            mTv_empty.setText(R.string.ty_light_lamp_scene_list_empty);
            mNext.setVisibility(View.GONE);
        } else {
            mRcv_light_scene.setVisibility(View.VISIBLE);
            mAdapter.setData(scenes);
            mAdapter.notifyDataSetChanged();
            mNext.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public String getPageName() {
        return null;
    }
}
