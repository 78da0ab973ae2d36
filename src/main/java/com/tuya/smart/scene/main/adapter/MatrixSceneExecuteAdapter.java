/*
 * Binds the tasks of a scene run to rows: an icon, a name and a run-state cell of text plus
 * spinner. The caller fills rows with updateData, gives the scene map with setSceneMap for naming
 * scene-running tasks, then calls exeSmartScene to turn on the state cell. Until then each row has
 * an empty state and no spinner; afterwards onBindViewHolder picks one state per row from the
 * task's flags. State changes on the tasks are shown only when the caller notifies the adapter.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Task rows of the scene-execute screen. Before exeSmartScene() is called every row is idle; after
 * it, a row shows its run state: a pending delay ("5s"), a spinner while running, then done,
 * timed out or offline. Tasks that run another scene ("ruleTrigger", "ruleEnable", "ruleDisable")
 * are named after that scene when the scene map holds it.
 */
public class MatrixSceneExecuteAdapter extends RecyclerView.Adapter<MatrixSceneExecuteAdapter.TaskViewHolder> {

    private final Context context;
    private final List<SceneTaskWrapper> data = new ArrayList<>();
    /**
     * Never null: the setter turns null into an empty map, so the lookup in taskName needs no
     * guard.
     */
    private Map<String, SmartSceneBean> sceneMap = new HashMap<>();
    /**
     * Set only by exeSmartScene and never cleared here, so rows keep showing run state for the
     * adapter's lifetime.
     */
    private boolean executing;

    public MatrixSceneExecuteAdapter(Context context) {
        this.context = context;
    }

    public void setSceneMap(Map<String, SmartSceneBean> sceneMap) {
        this.sceneMap = sceneMap == null ? new HashMap<>() : sceneMap;
    }

    /**
     * Replaces the rows; the caller decides when to notify.
     */
    public void updateData(List<SceneTaskWrapper> tasks) {
        // The tasks are copied into this adapter's list; changes to the caller's list show only
        // after another updateData.
        data.clear();
        if (tasks != null) {
            data.addAll(tasks);
        }
    }

    /**
     * Starts showing the run state of the rows.
     */
    public void exeSmartScene() {
        executing = true;
        // Every row's state cell changes at once, hence a full refresh.
        notifyDataSetChanged();
    }

    public boolean isExecuting() {
        return executing;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_item_matrix_execute_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        SceneTaskWrapper task = data.get(position);
        holder.tvName.setText(taskName(task));
        // Icon priority: the device image URL, then the delay icon for delay tasks, then the
        // generic device icon.
        if (!TextUtils.isEmpty(task.getDevIconUrl())) {
            holder.sdvIcon.setImageURI(Uri.parse(task.getDevIconUrl()));
        } else if (task.isDelay()) {
            holder.sdvIcon.setImageResource(R.drawable.scene_delay);
        } else {
            holder.sdvIcon.setImageResource(R.drawable.scene_control_device);
        }

        // Holders are recycled, so the spinner is reset on every bind; otherwise a row that once
        // ran would keep spinning.
        holder.pbExecuting.setVisibility(View.GONE);
        if (!executing) {
            holder.tvState.setText("");
            return;
        }
        // States are checked in this order: a delay still pending shows its delay text, then done,
        // then timed out, and anything else is still running and gets the spinner.
        if (task.isDelay() && !task.isDelayFinish()) {
            holder.tvState.setText(task.getDeleyTime());
        } else if (task.isExecuteSuccess()) {
            holder.tvState.setText(R.string.done);
        } else if (task.isTimeOut()) {
            // A timed-out task reads "fail" when its device is online and "equipment offline" when
            // it is not.
            holder.tvState.setText(task.isOnline() ? context.getString(R.string.fail) : context.getString(R.string.equipment_offline));
        } else {
            holder.tvState.setText("");
            holder.pbExecuting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A scene-running task takes the target scene's name, e.g. a "ruleEnable" task whose entity id
     * maps to a scene named "Night" shows "Night"; if that scene is missing or unnamed it falls
     * through to the entity name.
     */
    private String taskName(SceneTaskWrapper task) {
        String executor = task.getActionExecutor();
        if (TextUtils.equals(executor, "ruleTrigger") || TextUtils.equals(executor, "ruleEnable")
                || TextUtils.equals(executor, "ruleDisable")) {
            SmartSceneBean scene = sceneMap.get(task.getEntityId());
            if (scene != null && !TextUtils.isEmpty(scene.getName())) {
                return scene.getName();
            }
        }
        // Delay tasks share one fixed label instead of an entity name.
        if (TextUtils.equals(executor, "delay")) {
            return context.getString(R.string.scene_delay);
        }
        return task.getEntityName();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView sdvIcon;
        public final TextView tvName;
        public final TextView tvState;
        public final ProgressBar pbExecuting;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            sdvIcon = itemView.findViewById(R.id.sdv_task_icon);
            tvName = itemView.findViewById(R.id.tv_task_name);
            tvState = itemView.findViewById(R.id.tv_task_state);
            pbExecuting = itemView.findViewById(R.id.pb_task_executing);
        }
    }
}
