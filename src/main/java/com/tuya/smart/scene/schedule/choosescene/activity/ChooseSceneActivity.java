/*
 * Screen for picking a scene grouped by room, which hands the chosen room and scene back to the
 * caller. onCreate reads the preselected scene code, builds the toolbar and list, and asks the
 * presenter to load scenes. The presenter answers through updateSceneList. That call fills the
 * adapter and starts a background search for the room holding the preselected scene; a match
 * expands and scrolls to that room on the UI thread. mFocusFuture holds the latest search so it
 * can be cancelled. Tapping a scene returns RESULT_OK with a RoomTransferBean and a
 * SceneTransferBean as extras, then finishes.
 */
package com.tuya.smart.scene.schedule.choosescene.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.ChooseScenePresenter;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.scene.schedule.bean.RoomTransferBean;
import com.tuya.smart.scene.schedule.bean.SceneTransferBean;
import com.tuya.smart.scene.schedule.choosescene.adapter.RegionListAdapter;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.List;
import java.util.concurrent.Future;

/**
 * desc   : 选择场景
 */
public class ChooseSceneActivity extends BaseActivity implements IChooseSceneView {

    public static final String TAG = ChooseSceneActivity.class.getSimpleName();

    public static final int REQUEST_CODE_OPEN_CHOOSE_SCENE = 16;

    /**
     * Intent extra key for the code of the scene already chosen. If it is absent or empty, no
     * scene is ticked and no room is expanded automatically.
     */
    public static final String PARAM_SCENE_CODE = "param_scene_id";
    /**
     * Result extra keys. Both values are Parcelable, so they must be read back with
     * getParcelableExtra.
     */
    public static final String RESULT_REGION = "result_region";
    public static final String RESULT_SCENE = "result_scene";

    public RecyclerView mRvRegionList;

    public String mSelectSceneCode;
    public RegionListAdapter mAdapter;
    /**
     * The last background search submitted, or null if none was started.
     */
    public Future mFocusFuture;

    public ChooseScenePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_schedule_activity_choose_scene);
        // The order matters: initData needs mSelectSceneCode from initParam and the RecyclerView
        // from initView, and initListener sets the listener on the adapter that initData creates.
        initParam();
        initView();
        initData();
        initListener();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this,
                R.color.uispecs_lighting_app_bg_color), true, false);
    }

    @Override
    public void onDestroy() {
        // A queued search is cancelled before it runs; one already running is only interrupted.
        cancelLastGetFocusRegionIdTask();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void updateSceneList(List<RoomSceneBean> sceneBeanList) {
        // Rows are filled first, then any search over an earlier list is cancelled before a search
        // over this list starts.
        mAdapter.setData(sceneBeanList);
        cancelLastGetFocusRegionIdTask();
        asyncGetFocusRegionId(sceneBeanList);
    }

    private void initParam() {
        mSelectSceneCode = getIntent().getStringExtra(PARAM_SCENE_CODE);
    }

    private void initView() {
        initToolbar();
        hideTitleBarLine();
        setToolBarColor(ContextCompat.getColor(this,
                R.color.white));
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Leaving by the back icon calls no setResult, so the caller gets no room or
                // scene.
                ChooseSceneActivity.this.onBackPressed();
            }
        });

        setTitle(getString(R.string.ty_schedule_scene_nav));

        mRvRegionList = (RecyclerView) findViewById(R.id.rv_region_list);
        mRvRegionList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        // The adapter is given the code so that the matching scene's checkbox is shown ticked.
        mAdapter = new RegionListAdapter(mSelectSceneCode);
        mRvRegionList.setAdapter(mAdapter);

        mPresenter = new ChooseScenePresenter(this, this);
        // Results arrive asynchronously through updateSceneList.
        mPresenter.loadSceneList();
    }

    private void initListener() {
        mAdapter.setListener(new RegionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RoomTransferBean region, SceneTransferBean scene) {
                Intent intent = new Intent();
                intent.putExtra(RESULT_REGION, region);
                intent.putExtra(RESULT_SCENE, scene);
                // Both extras go back to the caller that started this screen for a result.
                setResult(Activity.RESULT_OK, intent);
                ActivityNavigator.finishActivity(ChooseSceneActivity.this);
            }
        });
    }

    private void cancelLastGetFocusRegionIdTask() {
        // A cancelled Future is always done, so this is false only once the Future was cancelled.
        // Calling cancel on a task that finished normally does nothing and returns false.
        if (mFocusFuture != null && (!mFocusFuture.isCancelled() || !mFocusFuture.isDone())) {
            mFocusFuture.cancel(true);
        }
    }

    public void asyncGetFocusRegionId(final List<RoomSceneBean> roomSceneBeans) {
        // With no preselected code there is nothing to search for, and mFocusFuture stays as it
        // was.
        if (TextUtils.isEmpty(mSelectSceneCode)) {
            return;
        }
        // Searches on the shared executor. The Future is kept so a newer list or onDestroy can
        // cancel it.
        mFocusFuture = TuyaExecutor.getInstance().getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                // Rooms and then their scenes are walked in list order. The room index equals its
                // adapter position, because setData copied this same list in the same order.
                for (int roomPosition = 0; roomPosition < roomSceneBeans.size(); roomPosition++) {
                    RoomSceneBean roomSceneBean = roomSceneBeans.get(roomPosition);
                    List<LightSmartSceneBean> lightScenes = roomSceneBean.getSmartSceneBean();

                    for (int sceneIndex = 0; sceneIndex < lightScenes.size(); sceneIndex++) {
                        // TextUtils.equals handles null codes without throwing.
                        if (TextUtils.equals(mSelectSceneCode, lightScenes.get(sceneIndex).getCode())) {
                            final long focusRegionId = roomSceneBean.getRoomBean().getRoomId();
                            final int focusPosition = roomPosition;

                            // The list is changed on the main thread, and the room's row is
                            // redrawn so that it shows expanded.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.setFocusRegionId(focusRegionId);
                                    mAdapter.notifyItemChanged(focusPosition);

                                    // Scrolling happens after the row is marked focused, so the
                                    // expanded room is brought into view.
                                    mRvRegionList.scrollToPosition(focusPosition);
                                }
                            });

                            // Stops the whole search at the first match. If the same code appears
                            // in a later room, that room is ignored.
                            return;
                        }
                    }
                }
            }
        });
    }
}
