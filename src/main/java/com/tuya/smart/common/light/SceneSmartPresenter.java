/*
 * Turns the user's selection of smart scenes into scene tasks, hands them on, and closes the
 * choosing view. If nothing was selected, createSceneTasks shows a toast and stops. Otherwise it
 * builds one task per scene and picks each task's executor from the scene's conditions.
 * routeAction decides where the tasks go: when it is empty, submitTasks saves them in
 * SceneCacheManager under bizId; otherwise dispatchToRoute sends them as JSON to the route
 * service. Both paths post a refresh event and then finish the view.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IChooseSmartView;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SceneSmartPresenter extends BasePresenter {
    public IChooseSmartView chooseView;
    public Context context;
    /**
     * A non-empty value sends the tasks to the route service instead of the cache; this class
     * never assigns it.
     */
    public String routeAction;
    public String bizId;

    public SceneSmartPresenter(Context context, IChooseSmartView chooseView) {
        this.chooseView = chooseView;
        this.context = context;
    }

    public void createSceneTasks(List<SmartSceneBean> list, boolean isModify, int sceneType) {
        List<SceneTask> tasks = new ArrayList<>();
        // With an empty selection, the toast text is chosen by sceneType: 2 for touch scenes, 1
        // for smart scenes, and any other value leaves the text unset here. The method then
        // returns without finishing the view.
        if (list.size() == 0) {
            View layout = LayoutInflater.from(context).inflate(R.layout.scene_view_toast, null);
            TextView toast_txt = (TextView) layout.findViewById(R.id.tv_suc);
            if (sceneType == 2) {
                toast_txt.setText(context.getString(R.string.ty_scene_please_select_touch_smart));
            } else if (sceneType == 1) {
                toast_txt.setText(context.getString(R.string.ty_scene_please_select_scene_smart));
            }
            Toast toast = new Toast(context);
            ToastHelper.prepare(toast);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The toast is shown only when a WindowManager is available.
            if (wm != null) {
                // The y offset is half the display height minus DensityUtils.dip2px(context, 120).
                // For example, a 1920px display and a dip2px result of 360 give 960 - 360 = 600px
                // from the top.
                toast.setGravity(Gravity.TOP, 0,
                        (wm.getDefaultDisplay().getHeight() / 2) - DensityUtils.dip2px(context, 120.0F));
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }
            return;

        }
        for (SmartSceneBean smartBean : list) {
            // Each task is created as a dp task keyed by the scene id, with the single entry "-1"
            // to "-1". Its executor property is then cleared, and it is labelled with the scene's
            // background, id and name.
            HashMap<String, Object> actions = new HashMap<>();
            actions.put("-1", "-1");
            SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(smartBean.getId(), actions);
            task.setExecutorProperty(null);
            task.setDevIcon(smartBean.getBackground());
            task.setEntityId(smartBean.getId());
            task.setEntityName(smartBean.getName());
            if (smartBean.getConditions() != null && smartBean.getConditions().size() > 0) {
                // Exactly one condition of entity type 99 gives "ruleTrigger". Any other non-empty
                // condition list gives "ruleEnable" or "ruleDisable", following isEnabled(). For
                // example, two conditions on a disabled scene give "ruleDisable".
                if (smartBean.getConditions().size() == 1 && smartBean.getConditions().get(0)
                        .getEntityType() == 99) {
                    task.setActionExecutor("ruleTrigger");
                } else {
                    task.setActionExecutor(smartBean.isEnabled() ? "ruleEnable" : "ruleDisable");
                }
            } else {
                //无条件
                task.setActionExecutor("ruleTrigger");
            }
            tasks.add(task);
        }
        // A null or empty routeAction routes to the cache.
        if (TextUtils.isEmpty(routeAction)) {
            submitTasks(tasks, sceneType);
        } else {
            dispatchToRoute(tasks);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void dispatchToRoute(List<SceneTask> sceneTasks) {
        AbsSceneRouteService routeService = (AbsSceneRouteService)
                ServiceLocator3.getService(AbsSceneRouteService.class.getName());
        if (routeService != null) {
            // The whole task list is serialized by fastjson into one string, which becomes the
            // only element of the result array. Without a route service the result is dropped, but
            // the refresh and finish still run.
            routeService.sendRouteResult(routeAction, new Object[]{JSON.toJSONString(sceneTasks)});
        }
        EventPoster2.postRefreshEvent();
        chooseView.finishActivity();
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * 提交任务
     *
     * @param tasks     任务
     * @param sceneType 类型
     */
    public final void submitTasks(List<SceneTask> tasks, int sceneType) {
        // Tasks are stored under bizId with type 3 when sceneType is 1 and type 2 for any other
        // value.
        SceneCacheManager.getInstance().saveTasks(bizId, tasks,
                (sceneType == 1) ? 3 : 2);
        EventPoster2.postPositionEvent(-1);
        EventPoster2.postRefreshEvent();
        chooseView.finishActivity();
    }
}
