/*
 * Reconciles three notification checkboxes with the actions of the current cached scene. The
 * initial ticks come only from the intent flags, not from reading the scene. Save first removes
 * each unticked executor from the scene, then collects the ticked executors the scene lacks and
 * hands them to saveTasks in one call, so a ticked executor already present is neither duplicated
 * nor changed. The presenter is used here only for its destroy and the showSuc callback.
 */
package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.EventPoster2;
import com.tuya.smart.common.light.PhoneBuyPresenter;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IPhoneBuyView;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that chooses the notification actions of a scene: app push ("appPushTrigger"), phone call
 * ("mobileVoiceSend") and SMS ("smsSend"). The intent flags isChoosePush / isChoosePhone /
 * isChooseSms tick the ones the scene has; Save adds the ticked ones and removes the others.
 */
public class PushOperatorActivity extends BaseActivity implements IPhoneBuyView {

    /**
     * Executor names, compared with TextUtils.equals against each action's getActionExecutor.
     */
    public static final String PUSH = "appPushTrigger";
    public static final String PHONE = "mobileVoiceSend";
    public static final String SMS = "smsSend";

    public PhoneBuyPresenter mPresenter;
    public CheckBox mCbPush;
    public CheckBox mCbPhone;
    public CheckBox mCbSms;
    /**
     * Passed to every removeAction and to saveTasks.
     */
    public String mSceneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_action_activity_push_operator);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.scene_push_message_phone));
        setDisplayRightRedSave(v -> save());

        mSceneId = getIntent().getStringExtra("extra_scene_id");
        mCbPush = findViewById(R.id.cb_scene_push);
        mCbPhone = findViewById(R.id.cb_scene_phone);
        mCbSms = findViewById(R.id.cb_scene_sms);
        mCbPush.setText(R.string.scene_send_notice);
        mCbPhone.setText(R.string.scene_phone_notice);
        mCbSms.setText(R.string.scene_note_notice);
        mCbPush.setChecked(getIntent().getBooleanExtra("isChoosePush", false));
        mCbPhone.setChecked(getIntent().getBooleanExtra("isChoosePhone", false));
        mCbSms.setChecked(getIntent().getBooleanExtra("isChooseSms", false));

        mPresenter = new PhoneBuyPresenter(this);
    }

    public void save() {
        // Removal runs first; hasAction reads the current scene again afterwards, so it sees the
        // list as removal left it.
        removeUnchecked(PUSH, mCbPush.isChecked());
        removeUnchecked(PHONE, mCbPhone.isChecked());
        removeUnchecked(SMS, mCbSms.isChecked());
        // When every ticked executor already exists, tasks is empty and saveTasks is still called.
        List<SceneTask> tasks = new ArrayList<>();
        if (mCbPush.isChecked() && !hasAction(PUSH)) {
            tasks.add(newTask(PUSH));
        }
        if (mCbPhone.isChecked() && !hasAction(PHONE)) {
            tasks.add(newTask(PHONE));
        }
        if (mCbSms.isChecked() && !hasAction(SMS)) {
            tasks.add(newTask(SMS));
        }
        SceneCacheManager.getInstance().saveTasks(mSceneId, tasks, 0);
        // Position -1 is posted, the same value DelayActivity posts when it adds a new action.
        EventPoster2.postPositionEvent(-1);
        EventPoster2.postRefreshEvent();
        finish();
    }

    /**
     * The new task carries only its executor, no executor property.
     */
    private static SceneTask newTask(String executor) {
        SceneTask task = new SceneTask();
        task.setActionExecutor(executor);
        return task;
    }

    private boolean hasAction(String executor) {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        // With no current scene nothing counts as present, so every ticked box yields a new task.
        if (scene == null || scene.getActions() == null) {
            return false;
        }
        for (int i = 0; i < scene.getActions().size(); i++) {
            if (TextUtils.equals(executor, scene.getActions().get(i).getActionExecutor())) {
                return true;
            }
        }
        return false;
    }

    private void removeUnchecked(String executor, boolean checked) {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if (checked || scene == null || scene.getActions() == null) {
            return;
        }
        // Walking from the end means that, if removeAction shortens this same list, the indices
        // not yet visited still point at the same actions.
        for (int i = scene.getActions().size() - 1; i >= 0; i--) {
            if (TextUtils.equals(executor, scene.getActions().get(i).getActionExecutor())) {
                SceneCacheManager.getInstance().removeAction(mSceneId, i);
            }
        }
    }

    @Override
    public void showSuc() {
        // Callback of the presenter's view interface.
        showToast(getString(R.string.save_success));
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
