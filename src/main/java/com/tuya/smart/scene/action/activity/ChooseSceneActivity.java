/*
 * Builds the pick list from the scenes SceneCacheManager has cached and ticks those already named
 * by the passed tasks. A tap flips a row's tick in the adapter's own data. onCreate reads the
 * intent, wires the adapter and presenter, then calls loadScenes, whose callback picks the list
 * for mType and hands it to showScenes. save reads the ticks back from that same adapter data, so
 * the adapter's beans are the only record of the choice until the presenter gets them.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SceneSmartPresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.adapter.ChooseManualSmartAdapter;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.base.bean.ChooseSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that picks other scenes of the home as actions: intent "type" 0 lists the tap-to-run
 * scenes (run them), 1 the automations (enable or disable them). The scenes already used as
 * actions (extra "scenes") start ticked. Save turns the ticked scenes into actions of the scene
 * named by "extra_scene_id".
 */
public class ChooseSceneActivity extends BaseActivity implements IChooseSmartView {

    /**
     * TYPE_MANUAL is also the fallback when the intent carries no "type".
     */
    public static final int TYPE_MANUAL = 0;
    public static final int TYPE_AUTOMATION = 1;

    public SceneSmartPresenter mPresenter;
    public ChooseManualSmartAdapter mAdapter;
    public RecyclerView mRecyclerView;
    public int mType;
    /**
     * Stays null when the intent has no "scenes"; isChosen and save both check for that.
     */
    public List<SceneTask> mChosenTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_choose_scene);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.ty_scene_and_automation));
        setDisplayRightRedSave(v -> save());

        mType = getIntent().getIntExtra("type", TYPE_MANUAL);
        // Unchecked cast of the serializable extra; a null result is kept and handled later.
        mChosenTasks = (List<SceneTask>) getIntent().getSerializableExtra("scenes");

        mRecyclerView = findViewById(R.id.rv_scene_choose_scene);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseManualSmartAdapter(this, mType);
        // The bean is changed in place and only its row is redrawn; save later reads these same
        // beans, so no separate selection set exists.
        mAdapter.setOnItemChooseListener(pos -> {
            ChooseSceneBean bean = mAdapter.getData().get(pos);
            bean.setCheck(!bean.isCheck());
            mAdapter.notifyItemChanged(pos);
        });
        mRecyclerView.setAdapter(mAdapter);

        mPresenter = new SceneSmartPresenter(this, this);
        // The presenter gets the edited scene's id before any save can reach createSceneTasks.
        mPresenter.setBizId(getIntent().getStringExtra("extra_scene_id"));
        loadScenes();
    }

    public void loadScenes() {
        SceneCacheManager.getInstance().loadCachedScenes(new SceneCacheDataManager.SceneDataRequestListener() {
            @Override
            public void onSuccess(List<SmartSceneBean> manualScenes, List<SmartSceneBean> smartScenes) {
                // Any type other than 1 shows the manual scenes, matching the intent fallback.
                showScenes(mType == TYPE_AUTOMATION ? smartScenes : manualScenes);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // On failure only a toast is shown and the list keeps its current rows, which are
                // none on first load.
                showToast(errorMsg);
            }
        });
    }

    public void showScenes(List<SmartSceneBean> scenes) {
        // editedId is null when no scene is being edited, and then no row is skipped.
        String editedId = SceneCacheManager.getInstance().getCurrentScene() == null
                ? null : SceneCacheManager.getInstance().getCurrentScene().getId();
        List<ChooseSceneBean> beans = new ArrayList<>();
        for (SmartSceneBean scene : scenes) {
            // A scene cannot be its own action.
            if (editedId != null && TextUtils.equals(editedId, scene.getId())) {
                continue;
            }
            ChooseSceneBean bean = new ChooseSceneBean();
            bean.setSceneBean(scene);
            // Ticks match on entity id: a task whose entity id is "s1" ticks the row of scene
            // "s1". Each row scans all tasks.
            bean.setCheck(isChosen(scene.getId()));
            beans.add(bean);
        }
        mAdapter.setData(beans);
        mAdapter.notifyDataSetChanged();
    }

    public boolean isChosen(String sceneId) {
        // No passed tasks means no row starts ticked.
        if (mChosenTasks == null) {
            return false;
        }
        for (SceneTask task : mChosenTasks) {
            if (TextUtils.equals(task.getEntityId(), sceneId)) {
                return true;
            }
        }
        return false;
    }

    public void save() {
        // The chosen list follows the adapter's row order, not the order of ticking. An empty list
        // is still passed on, and the second argument is true only when some tasks came in through
        // "scenes".
        List<SmartSceneBean> chosen = new ArrayList<>();
        for (ChooseSceneBean bean : mAdapter.getData()) {
            if (bean.isCheck()) {
                chosen.add(bean.getSceneBean());
            }
        }
        // The presenter's scene types: 2 tap-to-run scenes, 1 automations.
        mPresenter.createSceneTasks(chosen, mChosenTasks != null && !mChosenTasks.isEmpty(),
                mType == TYPE_AUTOMATION ? 1 : 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards a destroy that comes before the presenter was built.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
