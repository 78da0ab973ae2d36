/*
 * Builds the editor screen in onCreate and wires its buttons and row clicks to the
 * SceneEditPresenter supplied by the subclass. Before the presenter reads the intent, it makes
 * sure SceneCacheManager holds a current scene. The presenter then calls back through the
 * ISceneEditView methods here to fill the name, the switch, the cover colour and both lists, and
 * to show tips, dialogs and the progress dialog. Values the presenter needs back (trimmed name,
 * switch state, cover fields) come from the views or from the fields that displaySceneImage sets.
 */
package com.tuya.smart.scene.edit.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SceneEditPresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.edit.view.ISceneEditView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scene editor screen shared by the tap-to-run and the automation editors: name, "show on home
 * page" switch, the conditions (automations only) and the actions, with save and delete. The
 * scene being edited is the current scene of SceneCacheManager; the presenter does the work.
 */
public abstract class BaseSceneEditActivity extends BaseActivity implements ISceneEditView {

    /**
     * Assigned only after all listeners are set. The listeners read this field when they fire, not
     * when they are created.
     */
    public SceneEditPresenter mPresenter;
    public View mHeader;
    public EditText mEtName;
    public SwitchCompat mSwTop;
    public View mConditionSection;
    public TextView mTvTips;
    public TextView mTvEffectivePeriod;
    public RecyclerView mRvConditions;
    public RecyclerView mRvTasks;
    public View mBtnSave;
    public View mBtnDelete;
    public ProgressDialog mProgress;
    /**
     * Holds only conditions whose entity type is not 99. A row position handed to
     * openConditionPage therefore counts shown rows, not indices in the scene's own list.
     */
    public RowAdapter<SceneCondition> mConditionAdapter;
    public RowAdapter<SceneTask> mTaskAdapter;
    /**
     * These three cover fields are set together by displaySceneImage and returned unchanged by the
     * matching getters.
     */
    public String mBgUrl;
    public String mCoverIcon;
    public String mCoverColor;
    /**
     * Stays 0 until the presenter calls updateConditionType. It is read when the add-condition
     * button is tapped.
     */
    public int mConditionType;

    /** The presenter of this editor; it reads the intent when initFromIntent runs. */
    public abstract SceneEditPresenter createPresenter();

    /** True for the automation editor, which shows the conditions. */
    public abstract boolean hasConditions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_edit_activity_scene_edit);
        initToolbar();
        setDisplayHomeAsUpEnabled();

        mHeader = findViewById(R.id.ll_scene_edit_header);
        mEtName = findViewById(R.id.et_scene_edit_name);
        mSwTop = findViewById(R.id.sw_scene_edit_top);
        mConditionSection = findViewById(R.id.ll_scene_edit_conditions);
        mTvTips = findViewById(R.id.tv_scene_edit_tips);
        mTvEffectivePeriod = findViewById(R.id.tv_scene_edit_effective_period);
        mRvConditions = findViewById(R.id.rv_scene_edit_conditions);
        mRvTasks = findViewById(R.id.rv_scene_edit_tasks);
        mBtnSave = findViewById(R.id.btn_scene_edit_save);
        mBtnDelete = findViewById(R.id.btn_scene_edit_delete);

        // Example: entity name "Lamp" and expression "on" show as "Lamp: on". An empty name shows
        // only the expression.
        mConditionAdapter = new RowAdapter<>(condition -> join(condition.getEntityName(), condition.getExprDisplay()),
                (condition, pos) -> mPresenter.openConditionPage(condition, pos));
        mRvConditions.setLayoutManager(new LinearLayoutManager(this));
        mRvConditions.setAdapter(mConditionAdapter);
        // A task with no entity name falls back to its action executor as the row text.
        mTaskAdapter = new RowAdapter<>(task -> TextUtils.isEmpty(task.getEntityName()) ? task.getActionExecutor() : task.getEntityName(),
                (task, pos) -> mPresenter.openTaskDetail(task, 0, pos));
        mRvTasks.setLayoutManager(new LinearLayoutManager(this));
        mRvTasks.setAdapter(mTaskAdapter);

        // The section's visibility is fixed here, but hideZigeeCondition can hide it later.
        mConditionSection.setVisibility(hasConditions() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_scene_edit_add_condition).setOnClickListener(v -> mPresenter.addConditionByType(mConditionType));
        findViewById(R.id.btn_scene_edit_add_task).setOnClickListener(v -> mPresenter.goToTaskPage());
        mTvEffectivePeriod.setOnClickListener(v -> mPresenter.openPreconditionPage());
        mSwTop.setOnCheckedChangeListener((button, checked) -> mPresenter.onSwitchChanged(checked));
        mBtnSave.setOnClickListener(v -> save());
        mBtnDelete.setOnClickListener(v -> mPresenter.deleteScene());

        // A new scene starts as an empty current scene, which the condition and action screens fill.
        if (SceneCacheManager.getInstance().getCurrentScene() == null) {
            SceneCacheManager.getInstance().setCurrentScene(new SmartSceneBean());
        }
        // The conditions it starts with (a new automation's first one); the presenter updates them.
        updateConditionList(SceneCacheManager.getInstance().getCurrentScene().getConditions());
        // Runs after the initial condition list is shown, so a presenter that updates the list in
        // initFromIntent replaces what was drawn above.
        mPresenter = createPresenter();
        mPresenter.initFromIntent();
        // A saved scene is one with a non-empty id, so the delete button appears only when editing
        // a saved scene.
        mBtnDelete.setVisibility(isEditPage() ? View.VISIBLE : View.GONE);
    }

    /** Runs the presenter's checks and saves when they pass. */
    public void save() {
        mPresenter.initView();
    }

    /**
     * Joins the entity name and its expression for a condition row; both may be empty or null.
     */
    private static String join(String name, String detail) {
        if (TextUtils.isEmpty(name)) {
            // A null or empty detail with no name gives an empty row text rather than "null".
            return detail == null ? "" : detail;
        }
        return TextUtils.isEmpty(detail) ? name : name + ": " + detail;
    }

    @Override
    public void showEditNameDialog(boolean manual) {
        // The dialog starts with the name currently in the field.
        final EditText input = new EditText(this);
        input.setText(mEtName.getText());
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(R.string.ty_confirm, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // A blank or whitespace-only entry closes the dialog with no change. Any other
                    // entry is shown and saved at once through the same path as the save button.
                    if (!TextUtils.isEmpty(name)) {
                        showSceneName(name);
                        save();
                    }
                })
                .setNegativeButton(R.string.ty_cancel, null)
                .show();
    }

    @Override
    public void hideZigeeCondition() {
        mConditionSection.setVisibility(View.GONE);
    }

    @Override
    public void showManualTips() {
        mTvTips.setText(R.string.scene_click_execute);
        mTvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSmartTips() {
        mTvTips.setText(R.string.scene_create_auto_status_tip);
        mTvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBottomSave() {
        mBtnSave.setVisibility(View.VISIBLE);
    }

    @Override
    public void preloadSceneDataSuccess() {
        // Dismisses the loading dialog and then refills the name, the switch, the cover and both
        // lists from the cache.
        hideLoadingDialog();
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        if (scene != null) {
            showSceneName(scene.getName());
            isTop(scene.isTop());
            displaySceneImage(scene.getBackground(), scene.getCoverIcon(), scene.getCoverColor());
            updateConditionList(scene.getConditions());
            updateTaskList(scene.getActions());
        }
        // Checked again because the loaded scene may now carry an id that it lacked in onCreate.
        mBtnDelete.setVisibility(isEditPage() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void preloadSceneDataFailed(String error) {
        hideLoadingDialog();
        showToast(error);
    }

    @Override
    public void hideZigbeeView(Map map) {
        hideLoadingDialog();
    }

    @Override
    public void hideZigbeeViewDelete(Map map) {
        hideLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        // Can be called when no dialog was ever created, as onDestroy and the load callbacks do.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    @Override
    public void updateEffectivePeriod() {
        mTvEffectivePeriod.setVisibility(hasConditions() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateConditionType(int conditionType) {
        mConditionType = conditionType;
    }

    @Override
    public void displaySceneImage(String background, String coverIcon, String coverColor) {
        // The values are stored even when the colour below is not applied, so the getters return
        // exactly what was given.
        mBgUrl = background;
        mCoverIcon = coverIcon;
        mCoverColor = coverColor;
        if (!TextUtils.isEmpty(coverColor)) {
            try {
                // Example: "FF8800" becomes "#FF8800", while "#FF8800" is used as it is.
                mHeader.setBackgroundColor(Color.parseColor(coverColor.startsWith("#") ? coverColor : "#" + coverColor));
            } catch (IllegalArgumentException e) {
                // An unreadable colour keeps the default background.
            }
        }
    }

    /**
     * One dialog is created and reused by both validate views. It is not cancelable, so only
     * hideLoadingDialog removes it, and a second call while it is shown does nothing.
     */
    public void showProgress() {
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCancelable(false);
        }
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    @Override
    public void showDeleteZigbeeValidateView() {
        showProgress();
    }

    @Override
    public void showZigbeeValidateView() {
        showProgress();
    }

    @Override
    public boolean isEditPage() {
        SmartSceneBean scene = SceneCacheManager.getInstance().getCurrentScene();
        return scene != null && !TextUtils.isEmpty(scene.getId());
    }

    @Override
    public String getSceneName() {
        // Trimmed, so "  Home " is returned as "Home".
        return mEtName.getText().toString().trim();
    }

    @Override
    public void showSceneName(String sceneName) {
        mEtName.setText(sceneName);
        // Keeps the screen title equal to the name that was set.
        setTitle(sceneName);
    }

    @Override
    public void isTop(boolean top) {
        mSwTop.setChecked(top);
    }

    @Override
    public void isRecommend(boolean recommended) {
        // False leaves the save button as it was instead of hiding it.
        if (recommended) {
            mBtnSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void needShowUpdateTips(boolean show) {
        mTvTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getBgUrl() {
        return mBgUrl;
    }

    @Override
    public String getCoverIcon() {
        return mCoverIcon;
    }

    @Override
    public String getCoverColor() {
        return mCoverColor;
    }

    @Override
    public boolean getSwitchTop() {
        return mSwTop.isChecked();
    }

    @Override
    public void updateTaskList(List<SceneTask> tasks) {
        mTaskAdapter.setData(tasks);
    }

    @Override
    public void updateConditionList(List<SceneCondition> conditions) {
        // Example: conditions of types 99 and 1 give a single row, for the type-1 condition; null
        // entries are skipped too.
        List<SceneCondition> shown = new ArrayList<>();
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                // The tap-to-run placeholder (type 99) is not shown as a condition.
                if (condition != null && condition.getEntityType() != 99) {
                    shown.add(condition);
                }
            }
        }
        mConditionAdapter.setData(shown);
    }

    @Override
    public void showNumLimitView(boolean show) {
        if (show) {
            // The limit message depends on the editor: the automation message when conditions are
            // shown, otherwise the tap-to-run one.
            showToast(getString(hasConditions() ? R.string.ty_scene_auto_max_count_limit : R.string.ty_scene_touch_max_count_limit));
        }
    }

    @Override
    public void showAttentionToast(String message) {
        showToast(message);
    }

    @Override
    public void showEnableDialog(String sceneId) {
        // Both buttons end with finishWithResult(null, 1), and confirm enables the scene first.
        // The dialog cannot be cancelled, so the screen always leaves through one of these two
        // paths.
        new AlertDialog.Builder(this)
                .setMessage(R.string.scene_enable_automation)
                .setPositiveButton(R.string.ty_confirm, (dialog, which) -> {
                    mPresenter.enableScene(sceneId);
                    mPresenter.finishWithResult(null, 1);
                })
                .setNegativeButton(R.string.ty_cancel, (dialog, which) -> mPresenter.finishWithResult(null, 1))
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the activity is torn down, so its window does
        // not outlive the activity.
        hideLoadingDialog();
        super.onDestroy();
        // Checked because mPresenter is only assigned near the end of onCreate.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /** Text of a row. */
    public interface RowText<T> {
        String of(T item);
    }

    /** Click on a row. */
    public interface RowClick<T> {
        void onClick(T item, int position);
    }

    /** One text row per item; a row click reports the item and its position. */
    public static class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {
        /**
         * Copied from the list passed to setData, so changes to the caller's list appear only
         * after the next setData.
         */
        private final List<T> items = new ArrayList<>();
        private final RowText<T> text;
        private final RowClick<T> click;

        public RowAdapter(RowText<T> text, RowClick<T> click) {
            this.text = text;
            this.click = click;
        }

        public void setData(List<T> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
            // Redraws all rows, since the whole list may have changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the platform one-line list layout, whose text view has the id text1.
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            T item = items.get(position);
            holder.text.setText(text.of(item));
            // The item is the one bound here, while the position is read when the row is clicked.
            holder.itemView.setOnClickListener(v -> click.onClick(item, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(View itemView) {
                super(itemView);
                text = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
