/*
 * Completes the selection of scene actions on top of the base function-list presenter.
 * notifyDataChanged builds the tasks and shows a toast if none were chosen. Otherwise it either
 * saves them into the scene cache or returns them as JSON to a caller. The choice depends on
 * whether the launching intent carries a "keyCallback" extra. Returned JSON is enriched with each
 * entity's icon URL, and both paths end by finishing the page. refreshView publishes the current
 * scene task under the group or device id.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class SceneFuncListPresenter2 extends SceneFuncListPresenter {
    public SceneFuncListPresenter2(Activity context, IFuncListView mView) {
        super(context, mView);
    }

    /**
     * For a group, returns its own icon, or if it has none, the first member device's icon. For a
     * device, returns its icon. Returns "" when nothing matches. A group entityId must parse as a
     * long.
     */
    public final String getEntityIconUrl(String entityId, boolean isGroup) {
        if (isGroup) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance()
                    .getGroupBean(Long.parseLong(entityId));
            if (groupBean != null) {
                if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                    return groupBean.getIconUrl();
                } else if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                    DeviceBean deviceBean = groupBean.getDeviceBeans().get(0);
                    if (deviceBean != null) {
                        return deviceBean.getIconUrl();
                    }
                }
            }
        } else {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(entityId);
            if (deviceBean != null) {
                return deviceBean.getIconUrl();
            }
        }

        return "";
    }

    public final String buildTasksJson(List<SceneTask> tasks) {
        // Round-tripping through fastjson yields mutable JSON objects, so an "iconUrl" key can be
        // added without changing SceneTask. For example, executor "deviceGroupDpIssue" with
        // entityId "12" looks up group 12. Entries with an empty entityId are left unchanged.
        JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(tasks));

        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String entityId = jsonObject.getString("entityId");
            String executor = jsonObject.getString("actionExecutor");

            if (!TextUtils.isEmpty(entityId)) {
                jsonObject.put("iconUrl", getEntityIconUrl(entityId, TextUtils.equals("deviceGroupDpIssue", executor)));
            }
        }

        return jsonArray.toJSONString();
    }

    @Override
    public void notifyDataChanged() {
        List<SceneTask> tasks = buildTasks();
        if (tasks.isEmpty()) {
            View toastLayout = LayoutInflater.from(activity).inflate(R.layout.scene_view_toast, null);
            TextView tv_suc = toastLayout.findViewById(R.id.tv_suc);
            tv_suc.setText(activity.getString(R.string.ty_scene_please_select_function));
            Toast toast = new Toast(activity);
            ToastHelper.prepare(toast);
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                // Anchored at the top and offset by half the display height less 120 dp, so the
                // toast sits slightly above centre. It is only shown when the window manager is
                // available.
                toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 2 - DensityUtils.dpToPx(activity, 120.0f));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastLayout);
                toast.show();
            }
            return;
        }

        // The presence of the callback extra decides between saving locally and handing results
        // back.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("keyCallback"))) {
            saveTasks(tasks);
        } else {
            returnTasksToCaller(tasks);
        }
    }

    public final void returnTasksToCaller(List<SceneTask> tasks) {
        AbsSceneRouteService service = (AbsSceneRouteService) ServiceLocator3.getService(AbsSceneRouteService.class.getName());
        if (service != null) {
            // If the route service is missing, nothing is sent, but the page still finishes.
            service.sendResult(activity.getIntent(), buildTasksJson(tasks));
        }

        finishPage();
    }

    @Override
    public void refreshView() {
        if (isGroup) {
            // Group ids are stringified so group and device tasks are published under a string
            // key.
            PhotoInfo.publishTask(String.valueOf(groupId), sceneTask);
        } else {
            PhotoInfo.publishTask(devId, sceneTask);
        }
    }

    public final void saveTasks(List<SceneTask> tasks) {
        for (SceneTask task : tasks) {
            if (isEditMode()) {
                // In edit mode, taskTempId is passed along with each task. A position event of -1
                // is posted once per task.
                SceneCacheManager.getInstance().saveTask(sceneId, task, taskTempId);
            } else {
                SceneCacheManager.getInstance().saveTask(sceneId, task);
            }
            EventPoster2.postPositionEvent(-1);
        }

        finishPage();
    }

}
