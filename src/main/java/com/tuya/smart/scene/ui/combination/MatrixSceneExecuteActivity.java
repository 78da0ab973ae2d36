/*
 * Shows the tasks of one scene, read as JSON from the intent, and reveals them with a delayed,
 * animated list before telling the adapter to execute the scene. onCreate builds the views, then a
 * SceneExecutePresenter, which reports back through the ISceneExecuteView methods to set the name,
 * size the layout and push task lists. The first list is posted to a handler 250 ms later; the
 * handler starts the fall-down layout animation, fills the adapter and, 500 ms after that, calls
 * exeSmartScene. Lists that arrive while the animation runs are stored, and the animation-end
 * listener notifies the adapter and schedules execution. The flags isAnimating, isInterceptNotify,
 * needDelay and animaFinish coordinate these paths.
 */
package com.tuya.smart.scene.ui.combination;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.DeprecatedActivityHelper;
import com.tuya.smart.common.light.PushHelper;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SceneExecutePresenter;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.adapter.MatrixSceneExecuteAdapter;
import com.tuya.smart.scene.main.view.ISceneExecuteView;

import java.lang.ref.WeakReference;
import java.util.List;

public class MatrixSceneExecuteActivity extends AppCompatActivity implements ISceneExecuteView {
    public static final String EXTRA_EXECUTE_SCENE = "extra_execute_scene";
    public static final String EXTRA_SCENE_CONTAIN = "extra_scene_contain";
    /**
     * Message codes the handler switches on: the first carries a task list to reveal, and the
     * second triggers execution.
     */
    public static final int WHAT_DELAY_NOTIFY = 12346;
    public static final int WHAT_DELAY_EXESMARTSCENE = 123457;

    /**
     * The delay in milliseconds between revealing the list and calling exeSmartScene; it is passed
     * to sendEmptyMessageDelayed.
     */
    public static final int EXE_SCENE_DELAY_TIME = 500;
    /**
     * isAnimating is true only between the layout animation's start and end callbacks.
     * isInterceptNotify records that a list arrived during that window. needDelay lets only the
     * first list take the delayed path.
     */
    public boolean isAnimating = false;
    public boolean isInterceptNotify = false;
    public boolean needDelay = true;

    public TextView mTvSceneName;
    public RecyclerView mRvTaskList;
    public MatrixSceneExecuteAdapter mAdapter;
    public Handler mHandler;
    public SceneExecutePresenter mPresenter;
    public RelativeLayout mRlContent;

    /**
     * The handler is static and holds the activity weakly, so delayed messages still queued do not
     * keep a finished activity reachable.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<MatrixSceneExecuteActivity> activityRef;

        public ActivityHandler(MatrixSceneExecuteActivity activity) {
            this.activityRef = new WeakReference<MatrixSceneExecuteActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case WHAT_DELAY_NOTIFY:

                    // The obj field is set by updateSceneTaskList to the presenter's task list.
                    List<SceneTaskWrapper> mTaskList = (List<SceneTaskWrapper>) msg.obj;

                    if (activityRef != null && activityRef.get() != null) {
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activityRef.get(), R.anim.layout_animation_fall_down);

                        MatrixSceneExecuteAdapter adapter = activityRef.get().mAdapter;
                        ViewGroup viewGroup = activityRef.get().mRvTaskList;
                        // onDestroy nulls both of these, so a message that fires after destruction
                        // does nothing.
                        if (viewGroup != null && adapter != null) {
                            viewGroup.setLayoutAnimation(controller);
                            viewGroup.scheduleLayoutAnimation();
                            adapter.updateData(mTaskList);
                            adapter.notifyDataSetChanged();
                            // Execution is queued 500 ms after the animation is scheduled, not
                            // after it ends.
                            this.sendEmptyMessageDelayed(WHAT_DELAY_EXESMARTSCENE, EXE_SCENE_DELAY_TIME);
                        }
                    }
                    break;
                case WHAT_DELAY_EXESMARTSCENE:
                    if (activityRef != null && activityRef.get() != null) {
                        MatrixSceneExecuteAdapter adapter = activityRef.get().mAdapter;
                        if (adapter != null) adapter.exeSmartScene();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * This becomes true only when the first layout animation ends. Until then, list updates on the
     * non-delayed path store data without redrawing.
     */
    public boolean animaFinish = false;

    private void initPresenter() {

        String sceneS = getIntent().getStringExtra(EXTRA_EXECUTE_SCENE);
        SmartSceneBean mSmartSceneBean = JSON.parseObject(sceneS, SmartSceneBean.class);
        // This needs mAdapter, so initView must run before this method.
        mAdapter.setSceneMap(SceneCacheManager.getInstance().getSceneMap());
        mPresenter = new SceneExecutePresenter(this, this, mSmartSceneBean);
        mPresenter.refreshSceneView();
    }

    private void initView() {
        mTvSceneName = (TextView) findViewById(R.id.tv_scene_name);
        mRvTaskList = (RecyclerView) findViewById(R.id.rv_scene_task);
        mRvTaskList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MatrixSceneExecuteAdapter(this);
        mRvTaskList.setAdapter(mAdapter);
        // The acknowledge button reports a legacy event, returns RESULT_OK to the caller and
        // closes the screen.
        findViewById(R.id.tv_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                PushHelper.reportLegacy(MatrixSceneExecuteActivity.this, "ty_event_smart_feedback_ok");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mRvTaskList.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                animaFinish = true;
                if (mRvTaskList != null) {
                    // Clearing the controller stops later data-set changes from replaying the
                    // fall-down animation.
                    mRvTaskList.setLayoutAnimation(null);
                }

                // A list stored during the animation is drawn now. Execution is queued again 500
                // ms later, in addition to the one the handler already queued.
                if (isInterceptNotify) {
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(WHAT_DELAY_EXESMARTSCENE, EXE_SCENE_DELAY_TIME);
                    isInterceptNotify = false;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_matrix_execute);
        // The order matters: mHandler must exist before the presenter can trigger
        // updateSceneTaskList, and initView creates the adapter that initPresenter uses.
        mHandler = new ActivityHandler(this);
        initView();
        initPresenter();
        DeprecatedActivityHelper.addActivity(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is released first. Nulling the views and the adapter afterwards turns any
        // pending handler messages into no-ops.
        mPresenter.onDestroy();
        mRvTaskList = null;
        mAdapter = null;
        animaFinish = false;
        DeprecatedActivityHelper.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        DeprecatedActivityHelper.startActivity(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        DeprecatedActivityHelper.finishActivity(this);
        super.onStop();
    }

    @Override
    public void resetContentLayoutHeight(int background, int list) {
        // background sets the height of the content container and list sets the height of the task
        // list. The cast below requires the list's parent to be a RelativeLayout.
        ViewGroup.LayoutParams mContentLp = mRlContent.getLayoutParams();
        mContentLp.height = background;
        mRlContent.setLayoutParams(mContentLp);

        RelativeLayout.LayoutParams mListLp = (RelativeLayout.LayoutParams) mRvTaskList.getLayoutParams();
        mListLp.height = list;
        mRvTaskList.setLayoutParams(mListLp);
    }

    @Override
    public void updateSceneName(String name) {
        mTvSceneName.setText(name);
    }

    public void updateSceneTaskListItem(int position) {

    }

    @Override
    public void updateSceneTaskList(List<SceneTaskWrapper> mTaskList) {

        // Example: the first call, made with no animation running, posts the list to be shown 250
        // ms later and clears needDelay. A call made before the animation starts stores the data
        // but skips the redraw while animaFinish is false. A call made after the animation ends
        // stores the data and redraws at once.
        if (!isAnimating) {
            if (needDelay) {
                Message msg = mHandler.obtainMessage();
                msg.what = WHAT_DELAY_NOTIFY;
                msg.obj = mTaskList;
                mHandler.sendMessageDelayed(msg, 250);
                needDelay = false;
            } else {
                if (mAdapter != null) {
                    mAdapter.updateData(mTaskList);
                    if (animaFinish) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else {
            // Animation still running: keep the data, notify once it ends
            isInterceptNotify = true;
            if (mAdapter != null) {
                mAdapter.updateData(mTaskList);
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the DynamicResource wrapper
        // installed here.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        // The base context here is the wrapped one set in attachBaseContext, so resources come
        // from the wrapper rather than the default lookup.
        return getBaseContext().getResources();
    }

}
