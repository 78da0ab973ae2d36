/*
 * Screen for creating or editing one schedule that runs a scene at a start time, with an end
 * action, an end time and a repeat rule. The schedule comes in as an intent extra and is
 * deep-copied into a working bean. Every UI change, whether from typing, dialogs or the scene and
 * repeat sub-screens returning results, writes into that copy only. Save and delete go through the
 * presenter, which reports back via the IEditScheduleView callbacks. Comparing the JSON of the
 * original and the copy tells whether leaving should ask for confirmation. Setup must run in the
 * order onCreate uses: parameters, views, data, then listeners.
 */
package com.tuya.smart.scene.schedule.edit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.AnalysisWrapper;
import com.tuya.smart.common.light.ClickHelper;
import com.tuya.smart.common.light.EditSchedulePresenter;
import com.tuya.smart.common.light.EventPoster2;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.common.light.ProgressUtils;
import com.tuya.smart.common.light.RepeatTextFormatter;
import com.tuya.smart.common.light.StatusBarHelper;
import com.tuya.smart.home.sdk.bean.scene.schedule.RepeatExprBean;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.scene.lighting.bean.ScheduleChangeModel;
import com.tuya.smart.scene.schedule.R;
import com.tuya.smart.scene.schedule.bean.RoomTransferBean;
import com.tuya.smart.scene.schedule.bean.SceneTransferBean;
import com.tuya.smart.scene.schedule.choosescene.activity.ChooseSceneActivity;
import com.tuya.smart.scene.schedule.repeat.activity.RepeatSettingActivity;
import com.tuya.smart.scene.schedule.util.SoftKeyBroadManager;
import com.tuya.smart.scene.schedule.widget.TimePicker;
import com.tuya.smart.scene.schedule.widget.WeekRepeatView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.button.ShadowButton;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.toolbar.ToolbarIcon;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as the view for EditSchedulePresenter, which calls the save and delete success or failure
 * methods below once a request it was given finishes.
 */
public class EditScheduleActivity extends BaseActivity implements IEditScheduleView {
    public static final String TAG = "EditScheduleActivity";

    /**
     * Read once in initParam; when the extra is absent a blank ScheduleBean is used, which puts
     * the screen in add mode.
     */
    public static final String PARAM_SCHEDULE_BEAN = "schedule_bean"; // 动作原始值

    /**
     * Created at the end of initData, before any listener exists, so the save and delete handlers
     * always find it set.
     */
    public EditSchedulePresenter mPresenter;
    /**
     * After initParam this bean is only read, by isModified, so it stays the baseline that unsaved
     * edits are measured against.
     */
    public ScheduleBean mOriginScheduleBean;   // 动作原始值
    public ScheduleBean mEditScheduleBean;     // 正在编辑的值

    /**
     * The default is overwritten in initParam: the mode is add exactly when the incoming bean has
     * an empty code.
     */
    public boolean mAddMode = true;    // default is true

    public EditText mEtName;
    public RelativeLayout mRlSceneLayout;
    public TextView mTvSceneName;
    public TextView mTvRegionName;
    public TextView mTvSceneHint;
    public LinearLayout mLlStartTimeLayout;
    public TextView mTvStartTime;
    public LinearLayout mLlEndActionLayout;
    public TextView mTvEndAction;
    public LinearLayout mLlEndTimeLayout;
    public TextView mTvEndTime;
    public LinearLayout mLlRepeatLayout;
    public TextView mTvRepeat;
    public WeekRepeatView mWpvWeekPanel;
    public TextView mTvDelete;
    public ShadowButton mSbSave;

    public SoftKeyBroadManager mSoftKeyBroadManager;

    /**
     * Array order matters: index i here is the same index the end-action dialog reports, because
     * mEndActionLabels is filled in this order.
     */
    public final String[] mEndActionServerEnum = new String[]{
            "close",
            "defaultLight",
            "noAction"
    };

    /**
     * Insertion-ordered map from server end-action value to its display label, so
     * convertDialogLabels yields labels in mEndActionServerEnum order.
     */
    public Map<String, String> mEndActionLabels = new LinkedHashMap<>(6);



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_schedule_activity_edit_schedule);
        initParam();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        // Clears pending delayed runnables so the post-save or post-delete close and navigation
        // never run on a destroyed activity.
        ProgressUtils.dismissTipDialog();
        mSoftKeyBroadManager.removeListener(mSoftKeyboardStateListener);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen or one that returns no intent leaves the schedule untouched.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            // Request code 16 is the one used when ChooseSceneActivity is started from the scene
            // row.
            case 16: {
                SceneTransferBean sceneBean = data.getParcelableExtra("result_scene");
                RoomTransferBean regionBean = data.getParcelableExtra("result_region");
                setScene(sceneBean.getName(), regionBean.getName());
                // 对动作场景进行赋值
                mEditScheduleBean.setSceneCode(sceneBean.getCode());
                mEditScheduleBean.setSceneName(sceneBean.getName());
                // The room id is stored on the bean as a string, e.g. room id 42 becomes "42".
                mEditScheduleBean.setParentRegionId(String.valueOf(regionBean.getRoomId()));
                mEditScheduleBean.setParentRegionName(regionBean.getName());
                break;
            }

            // Request code 512 is the one used when RepeatSettingActivity is started from the
            // repeat row.
            case 512: {
                RepeatExprBean repeatExprBean = (RepeatExprBean) data.getSerializableExtra("result_repeat");
                // The display is refreshed from the returned rule before the bean takes it, so the
                // week panel and repeat text match what will be saved.
                setRepeat(repeatExprBean);
                // 对动作场景进行赋值
                mEditScheduleBean.setRepeatExpr(repeatExprBean);
                break;
            }
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        int color = ContextCompat.getColor(this, R.color.uispecs_lighting_app_bg_color);
        StatusBarHelper.setStatusBarColor(this, color, true, false);
    }

    @Override
    public void onBackPressed() {
        // Prompts only when the working copy's JSON differs from the original's; otherwise the
        // page closes at once.
        if (isModified()) {
            FamilyThemeDialogUtils.blackTheme().showTwoButtonDialog(
                    this,
                    getString(R.string.ty_schedule_sure_exit),
                    getString(R.string.ty_schedule_not_save),
                    getString(R.string.ty_confirm),
                    getString(R.string.ty_cancel),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            // Confirming leaves without saving, dropping every edit held in
                            // mEditScheduleBean.
                            ActivityNavigator.finishActivity(EditScheduleActivity.this);
                            return true;
                        }
                    }
            );
        } else {
            ActivityNavigator.finishActivity(this);
        }
    }

    private void initParam() {
        mOriginScheduleBean = (ScheduleBean) getIntent().getSerializableExtra(PARAM_SCHEDULE_BEAN);
        if (mOriginScheduleBean == null) {
            mOriginScheduleBean = new ScheduleBean();
        }
        // An empty code means the schedule does not exist on the server yet, so the save is
        // treated as a create.
        mAddMode = TextUtils.isEmpty(mOriginScheduleBean.getCode());
        // The working copy is separate from mOriginScheduleBean so edits never touch the baseline
        // isModified compares with.
        mEditScheduleBean = initEditScheduleBean(mOriginScheduleBean);
    }

    /**
     * 初始化toolbar、输入框、列表item
     */
    private void initView() {
        initToolbar();
        hideTitleBarLine();
        setToolBarColor(ContextCompat.getColor(this, R.color.white));
        setDisplayLeftFirstIcon(ToolbarIcon.BACK_WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        mEtName = findViewById(R.id.et_name);
        mRlSceneLayout = findViewById(R.id.rl_scene_layout);
        mTvSceneName = findViewById(R.id.tv_scene_name);
        mTvSceneName.setAlpha(1f);
        mTvRegionName = findViewById(R.id.tv_region_name);
        mTvRegionName.setAlpha(1f);
        mTvSceneHint = findViewById(R.id.tv_scene_hint);
        mLlStartTimeLayout = findViewById(R.id.ll_start_time_layout);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mLlEndActionLayout = findViewById(R.id.ll_end_action_layout);
        mTvEndAction = findViewById(R.id.tv_end_action);
        mLlEndTimeLayout = findViewById(R.id.ll_end_time_layout);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mLlRepeatLayout = findViewById(R.id.ll_repeat_layout);
        mTvRepeat = findViewById(R.id.tv_repeat);
        mWpvWeekPanel = findViewById(R.id.wpv_week_panel);
        mTvDelete = findViewById(R.id.tv_delete);
        mSbSave = findViewById(R.id.sb_save);

        // Delete is offered only for a schedule that already has a code, since deleteSchedule is
        // called with that code.
        if (mAddMode) {
            setTitle(getString(R.string.ty_schedule_nav_add_schedule));
            mTvDelete.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.ty_schedule_nav_edit_schedule));
            mTvDelete.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // Filled in mEndActionServerEnum order so dialog index 0, 1, 2 maps to "close",
        // "defaultLight", "noAction".
        mEndActionLabels.put(mEndActionServerEnum[0], getString(R.string.ty_schedule_off_light));
        mEndActionLabels.put(mEndActionServerEnum[1], getString(R.string.ty_schedule_return_origin));
        mEndActionLabels.put(mEndActionServerEnum[2], getString(R.string.ty_schedule_24h_end));

        setScheduleName(mEditScheduleBean.getName());
        setScene(mEditScheduleBean.getSceneName(), mEditScheduleBean.getParentRegionName());
        setStartTime(RepeatTextFormatter.formatTime(this, mEditScheduleBean.getStartTime()));

        // For "oneDayClose" and "noAction" the end time cannot be picked and follows the start
        // time. An empty end time is copied from the start time here, so validation finds one.
        if (TextUtils.equals(mEditScheduleBean.getEndAction(), "oneDayClose") || TextUtils.equals(mEditScheduleBean.getEndAction(), "noAction")) {
            mTvEndTime.setEnabled(false);
            mLlEndTimeLayout.setEnabled(false);
            if (TextUtils.isEmpty(mEditScheduleBean.getEndTime())) {
                mEditScheduleBean.setEndTime(mEditScheduleBean.getStartTime());
            }
        } else {
            mTvEndTime.setEnabled(true);
            mLlEndTimeLayout.setEnabled(true);
        }

        // "oneDayClose" has no label of its own, so it is shown with the "noAction" label, e.g.
        // endAction "oneDayClose" displays the 24-hour-end text.
        if (TextUtils.equals("oneDayClose", mEditScheduleBean.getEndAction())) {
            setEndAction(mEndActionLabels.get("noAction"));
        } else {
            setEndAction((mEndActionLabels.get(mEditScheduleBean.getEndAction())));
        }
        setEndTime(RepeatTextFormatter.formatTime(this, mEditScheduleBean.getEndTime()));
        setRepeat(mEditScheduleBean.getRepeatExpr());
        // The presenter is created last, after the bean and labels are ready, since the listeners
        // added next call into it.
        mPresenter = new EditSchedulePresenter(this, this);
    }

    private void initListener() {
        // The listener object is held in a field so onDestroy can remove the same instance.
        mSoftKeyBroadManager = new SoftKeyBroadManager(getWindow().getDecorView());
        mSoftKeyBroadManager.addListener(mSoftKeyboardStateListener);

        // 名称
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change is written straight into the working bean, so save and
                // isModified always see the current name.
                mEditScheduleBean.setName(s.toString());
            }
        });

        // 场景选择
        mRlSceneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(EditScheduleActivity.this, ChooseSceneActivity.class);
                // The current scene code is passed so the chooser can show the existing pick; the
                // result comes back under request code 16.
                intent.putExtra("param_scene_id", mEditScheduleBean.getSceneCode());
                ActivityNavigator.startActivityForResult(EditScheduleActivity.this, intent, 16, 0, false);
            }
        });

        // 触发时间
        mLlStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                showTimeChooseDialog(getString(R.string.ty_schedule_add_startTime), new ChooseTimeListener() {
                    @Override
                    public void onTimeChosen(String showTime12h, String showTime24h) {
                        // The bean always keeps the 24-hour form; only the label switches to
                        // 12-hour when the device uses that format.
                        mEditScheduleBean.setStartTime(showTime24h);
                        // 对相关联的文案进行联动
                        String showTime = StatusBarHelper.use12HourFormat(EditScheduleActivity.this) ? showTime12h : showTime24h;
                        setStartTime(showTime);
                        // While the end action ties end time to start time, both the stored end
                        // time and its label follow the new start, e.g. picking 07:30 sets the end
                        // time to 07:30 too.
                        if (TextUtils.equals(mEditScheduleBean.getEndAction(), "oneDayClose") || TextUtils.equals(mEditScheduleBean.getEndAction(), "noAction")) {
                            mEditScheduleBean.setEndTime(showTime24h);
                            setEndTime(showTime);
                        }
                    }
                });
            }
        });

        // 结束动作
        mLlEndActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Labels are rebuilt on every click from the ordered map, so the chosen index
                // lines up with mEndActionServerEnum.
                String[] labels = convertDialogLabels(mEndActionLabels);
                showChooseListDialog(getString(R.string.ty_schedule_add_action), labels, new FamilyThemeDialogUtils.SingleChooseListener() {
                    @Override
                    public void onChoose(int index) {
                        // Index 2 is "noAction", which needs a start time to copy into the end
                        // time; without one the choice is refused with a toast and nothing
                        // changes.
                        if (index == 2) {
                            if (TextUtils.isEmpty(mEditScheduleBean.getStartTime())) {
                                showToast(R.string.ty_schedule_startTime_select_tips);
                                return;
                            }
                            // 结束动作为noAction时不可修改结束时间
                            mTvEndTime.setEnabled(false);
                            mLlEndTimeLayout.setEnabled(false);
                            // 对关联的文案进行联动
                            setEndTime(mTvStartTime.getText().toString());
                            mEditScheduleBean.setEndTime(mEditScheduleBean.getStartTime());
                        } else {
                            mTvEndTime.setEnabled(true);
                            mLlEndTimeLayout.setEnabled(true);
                        }
                        // 对相关联的动作进行数据赋值,动作原始值不会被更改
                        mEditScheduleBean.setEndAction(mEndActionServerEnum[index]);
                        setEndAction(labels[index]);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        });

        // 结束时间
        mLlEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // An end time cannot be chosen before a start time exists.
                if (TextUtils.isEmpty(mEditScheduleBean.getStartTime())) {
                    showToast(R.string.ty_schedule_startTime_select_tips);
                    return;
                }
                showTimeChooseDialog(getString(R.string.ty_schedule_add_endTime), new ChooseTimeListener() {
                    @Override
                    public void onTimeChosen(String showTime12h, String showTime24h) {
                        mEditScheduleBean.setEndTime(showTime24h);
                        // 对相关联的文案进行联动
                        setEndTime(StatusBarHelper.use12HourFormat(EditScheduleActivity.this) ? showTime12h : showTime24h);
                    }
                });
            }
        });

        // 触发周期选择
        mLlRepeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(EditScheduleActivity.this, RepeatSettingActivity.class);
                // The current repeat rule is handed to the settings screen; its result arrives
                // under request code 512.
                intent.putExtra("param_repeat", mEditScheduleBean.getRepeatExpr());
                ActivityNavigator.startActivityForResult(EditScheduleActivity.this, intent, 512, 0, false);
            }
        });

        mWpvWeekPanel.setOnItemClickListener(new WeekRepeatView.OnItemClickListener() {
            @Override
            public void onDayToggled(int position, boolean checked, String loops) {
                // 对动作场景重复字段赋值
                RepeatExprBean repeatExprBean = mEditScheduleBean.getRepeatExpr();
                repeatExprBean.setLoops(loops);
                mEditScheduleBean.setRepeatExpr(repeatExprBean);
            }
        });

        // Reachable only in edit mode, since the delete view is hidden when adding.
        mTvDelete.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            FamilyThemeDialogUtils.blackTheme().showDefaultConfirmDialog(
                    EditScheduleActivity.this,
                    "",
                    getString(R.string.ty_schedule_sure_delete),
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onCancel(Object o) {
                            return true;
                        }

                        @Override
                        public boolean onConfirm(Object o) {
                            // The full-page loading view stays until deleteScheduleSuccess or
                            // deleteScheduleFailed dismisses it.
                            ProgressUtils.showFullPageLoadingNoText(EditScheduleActivity.this);
                            mPresenter.deleteSchedule(mEditScheduleBean.getCode());
                            return true;
                        }
                    }
            );
        });

        ClickHelper.setOnClickListener(mSbSave, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Validation failures show their own toast and stop before any loading view or
                // request.
                if (!checkSubmitData()) return;
                ProgressUtils.showFullPageLoadingNoText(EditScheduleActivity.this);
                // A different analytics event is reported for creating and for updating.
                if (mAddMode) {
                    AnalysisWrapper.getInstance().reportEvent("ty_xn0vA3CGwLV2F7K2RtFGQHe2J7VuwoNw");
                } else {
                    AnalysisWrapper.getInstance().reportEvent("ty_bTo4SqLqjlEtDVYMM9q09ib1QJQWlIwV");
                }
                // The working bean is sent as is; saveScheduleSuccess or saveScheduleFailed later
                // dismisses the loading view.
                mPresenter.saveSchedule(mEditScheduleBean);
            }
        });
    }

    // 校验输入信息
    private boolean checkSubmitData() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time: name, scene, start time, end action, end time, then repeat rule.
        if (TextUtils.isEmpty(mEditScheduleBean.getName())) {
            showToast(getString(R.string.ty_schedule_name_tips));
            return false;
        }
        if (TextUtils.isEmpty(mEditScheduleBean.getSceneCode())) {
            showToast(getString(R.string.ty_schedule_scene_tips));
            return false;
        }

        if (TextUtils.isEmpty(mEditScheduleBean.getStartTime())) {
            showToast(getString(R.string.ty_schedule_startTime_tips));
            return false;
        }

        if (TextUtils.isEmpty(mEditScheduleBean.getEndAction())) {
            showToast(getString(R.string.ty_schedule_endAction_tips));
            return false;
        }

        if (TextUtils.isEmpty(mEditScheduleBean.getEndTime())) {
            showToast(getString(R.string.ty_schedule_endTime_tips));
            return false;
        }


        // A missing rule or a type of zero or less counts as no repeat chosen.
        if (mEditScheduleBean.getRepeatExpr() == null || mEditScheduleBean.getRepeatExpr().getType() <= 0) {
            showToast(getString(R.string.ty_schedule_repeat_tips));
            return false;
        }

        // For type 2, the type whose loops drive the week panel, a loops value of "0000000" is
        // rejected with the same repeat toast.
        if (mEditScheduleBean.getRepeatExpr() != null && mEditScheduleBean.getRepeatExpr().getType() == 2 && TextUtils.equals(mEditScheduleBean.getRepeatExpr().getLoops(), "0000000")) {
            showToast(getString(R.string.ty_schedule_repeat_tips));
            return false;
        }


        return true;
    }

    @Override
    public void saveScheduleFailed(String code, String msg) {
        // Loading is dismissed first so the error dialog or toast is not hidden behind it.
        ProgressUtils.dismissFullPageLoadingIfAllowed();

        // This error code gets a confirm dialog showing the server message; every other code shows
        // the message as a toast.
        if (TextUtils.equals("LIGHT_SCHEDULE_REPEAT", code)) {
            FamilyThemeDialogUtils.blackTheme().showSimpleConfirmDialog(
                    this,
                    getString(R.string.ty_schedule_no_add),
                    msg,
                    getString(R.string.ty_confirm),
                    new FamilyThemeDialogUtils.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {

                        }
                    }
            );
        } else {
            showToast(msg);
        }
    }

    /**
     * Runs after the presenter reports a successful save. It replaces the loading view with a
     * success tip whose text depends on add or edit mode, then schedules the close.
     */
    @Override
    public void saveScheduleSuccess() {
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        ProgressUtils.showSuccessTip(this, mAddMode ? getString(R.string.ty_schedule_add_success) : getString(R.string.ty_schedule_save_success));
        // 通知动作页面更新. Posted at once, so the list hears of the change even when the page goes
        // before the delayed close runs.
        TuyaSdk.getEventBus().post(new ScheduleChangeModel());
        // The 1000 ms delay keeps the success tip visible before the page closes. After closing,
        // the home page opens on the "ty_scene_combination" tab.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭对话框
                ProgressUtils.dismissTipDialog();
                // 关闭当前页面
                ActivityNavigator.finishActivity(EditScheduleActivity.this);
                // 跳转到首页动作tab
                Bundle bundle = new Bundle();
                bundle.putString("tab", "ty_scene_combination");
                PanelRouter.go(PanelRouter.buildIntent(EditScheduleActivity.this, "home", bundle));
                EventPoster2.postToggleEvent(true);
            }
        }, 1000);
    }

    @Override
    public void deleteScheduleFailed(String code, String msg) {
        // The screen stays open with all edits so the user can retry.
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        showToast(msg);
    }

    @Override
    public void deleteScheduleSuccess() {
        // The success tip replaces the loading view and stays up for the one-second delay below.
        ProgressUtils.dismissFullPageLoadingIfAllowed();
        ProgressUtils.showSuccessTip(this, getString(R.string.ty_schedule_delete_success));
        // 通知动作页面更新, at once as after a save
        TuyaSdk.getEventBus().post(new ScheduleChangeModel());
        // Same delay as after a save, but the page only closes, with no navigation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 关闭对话框
                ProgressUtils.dismissTipDialog();
                // 关闭当前页面
                ActivityNavigator.finishActivity(EditScheduleActivity.this);
            }
        }, 1000);
    }

    /**
     * Copies the map's values in iteration order; with the LinkedHashMap used here that is
     * insertion order, e.g. index 2 is the "noAction" label.
     */
    private String[] convertDialogLabels(Map<String, String> map) {
        String[] labels = new String[map.size()];
        int index = 0;
        for (Map.Entry<String, String> item : map.entrySet()) {
            labels[index++] = item.getValue();
        }
        return labels;
    }


    /**
     * A null source yields a blank bean; otherwise the fastjson round trip gives a copy that
     * shares no fields with the source.
     */
    private ScheduleBean initEditScheduleBean(ScheduleBean sourceBean) {
        // 深拷贝对象
        return sourceBean == null ? new ScheduleBean() : JSON.parseObject(JSON.toJSONString(sourceBean), ScheduleBean.class);
    }

    /**
     * Both beans are serialized with fastjson, so any field that differs, including one set by
     * initData, counts as a change.
     */
    private boolean isModified() {
        return !TextUtils.equals(JSON.toJSONString(mOriginScheduleBean), JSON.toJSONString(mEditScheduleBean));
    }

    private void setScheduleName(String name) {
        mEtName.setText(name);
    }

    /**
     * Each name is hidden when empty, and the placeholder hint shows only when both scene and
     * region names are empty.
     */
    private void setScene(String sceneName, String regionName) {
        boolean hasSceneName = !TextUtils.isEmpty(sceneName);
        mTvSceneName.setVisibility(hasSceneName ? View.VISIBLE : View.GONE);
        mTvSceneName.setText(sceneName);

        boolean hasRegionName = !TextUtils.isEmpty(regionName);
        mTvRegionName.setVisibility(hasRegionName ? View.VISIBLE : View.GONE);
        mTvRegionName.setText(regionName);

        boolean hasValue = hasSceneName || hasRegionName;
        mTvSceneHint.setHint(hasValue ? "" : getString(R.string.ty_schedule_select_placeholder));
    }

    private void setStartTime(String showTime) {
        mTvStartTime.setText(showTime);
    }

    private void setEndAction(String endActionLabel) {
        mTvEndAction.setText(endActionLabel);
    }

    private void setEndTime(String showTime) {
        mTvEndTime.setText(showTime);
    }

    private void setRepeat(RepeatExprBean repeatBean) {
        // No rule, or a type of zero or less, hides the week panel and clears the repeat text.
        if (repeatBean == null || repeatBean.getType() <= 0) {
            mWpvWeekPanel.setVisibility(View.GONE);
            mTvRepeat.setText("");
        } else {
            // Types 1 and 3 show only the formatted text; other positive types also show the week
            // panel loaded with the rule's loops.
            if (repeatBean.getType() == 1
                    || repeatBean.getType() == 3) {
                mWpvWeekPanel.setVisibility(View.GONE);
            } else {
                mWpvWeekPanel.setVisibility(View.VISIBLE);
                mWpvWeekPanel.setLoops(repeatBean.getLoops());
            }
            // The text is formatted for every positive type, including the ones without the week
            // panel.
            String showRepeatText = RepeatTextFormatter.formatRepeat(this, repeatBean, false);
            mTvRepeat.setText(showRepeatText);
        }
    }

//    ---------------------------------弹窗设置----------------------------------------

    /**
     * 时间选取后回调
     */
    public interface ChooseTimeListener {
        /**
         * Receives the picked time in both 12-hour and 24-hour text; callers store the 24-hour
         * form and choose which one to show.
         */
        void onTimeChosen(String showTime12h, String showTime24h);
    }

    /**
     * A new TimePicker is built for each dialog, so its initial time is whatever TimePicker sets
     * at construction, not the stored value.
     */
    private void showTimeChooseDialog(String title, ChooseTimeListener chooseListener) {
        final TimePicker picker = new TimePicker(this);
        FamilyThemeDialogUtils.blackTheme().showViewDialog(
                this,
                "",
                title,
                getString(R.string.ty_schedule_setTime_done),
                getString(R.string.ty_cancel),
                picker, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirming reads both time formats from the picker at that moment;
                        // cancelling calls nothing.
                        if (chooseListener != null) {
                            chooseListener.onTimeChosen(picker.getTimeFor12h(), picker.getTimeFor24h());
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * The listener gets the index of the chosen label, which callers map back to a server value by
     * position.
     */
    private void showChooseListDialog(String title, String[] labels, FamilyThemeDialogUtils.SingleChooseListener itemListener) {
        FamilyThemeDialogUtils.blackTheme().showSingleChoiceDialog(
                this,
                "",
                title,
                labels,
                getString(R.string.ty_cancel),
                itemListener
        );
    }


    /**
     * When the keyboard hides, the name field loses focus.
     */
    public SoftKeyBroadManager.SoftKeyboardStateListener mSoftKeyboardStateListener = new SoftKeyBroadManager.SoftKeyboardStateListener() {
        @Override
        public void onKeyboardShown(int keyboardSize) {

        }

        @Override
        public void onKeyboardHidden() {
            mEtName.clearFocus();
        }
    };

    /**
     * Created with the main thread's looper when the activity is constructed; it runs the
     * one-second delayed close after save or delete.
     */
    public Handler mHandler = new Handler();
}
