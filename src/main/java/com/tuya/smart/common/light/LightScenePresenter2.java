/*
 * Presents a list of light scenes to pick from and turns the picks into scene tasks. loadScene
 * asks the model to fetch scenes for a home, and the model replies through the presenter's
 * handler. Message 0 sends the list to the view and message 1 sends the error. submitScenes builds
 * one "ruleLightTrigger" task per picked scene. It saves them to the scene cache when no routeKey
 * is set, or sends them as JSON to the route service otherwise. Both paths post a refresh event
 * and close the view.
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
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.action.model.ILightSceneModel;
import com.tuya.smart.scene.action.view.IChooseLightSceneView;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LightScenePresenter2 extends BasePresenter {

    public ILightSceneModel model;
    public IChooseLightSceneView view;
    public Context context;
    public String routeKey;
    public String sceneId;

    public LightScenePresenter2(Context context, IChooseLightSceneView view) {
        this.view = view;
        this.context = context;
        // The model gets this presenter's mHandler, so its results come back as messages to
        // handleMessage.
        model = new SceneLightModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 0 carries a Result whose obj is the scene list; what 1 carries a Result with an
        // error. Other codes go straight to the superclass.
        switch (msg.what) {
            case 0: {
                Result result = (Result) msg.obj;
                ArrayList<SceneBean> resultList = (ArrayList<SceneBean>) result.obj;
                view.updateData(resultList);
                break;
            }
            case 1: {
                Result result = (Result) msg.obj;
                view.getDataFail(result.error);
                break;
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public final void saveScene(List<SceneTask> resultList) {
        // sceneId must be set through setSceneId before this runs, or the tasks are saved under a
        // null id.
        SceneCacheManager.getInstance().saveTasks(sceneId, resultList, 4);
        // Posting position -1 before the refresh event comes ahead of closing the screen.
        EventPoster2.postPositionEvent(-1);
        EventPoster2.postRefreshEvent();
        view.finishActivity();

    }

    public final void completeWithRoute(List<SceneTask> resultList) {
        // If no route service is found, no result is sent, but the refresh event is still posted
        // and the view still closes.
        AbsSceneRouteService absSceneRouteService = (AbsSceneRouteService) ServiceLocator3.getService(AbsSceneRouteService.class.getName());
        if (absSceneRouteService != null) {
            String json = JSON.toJSONString(resultList);
            absSceneRouteService.sendRouteResult(routeKey, new Object[]{json});
        }
        EventPoster2.postRefreshEvent();
        view.finishActivity();
    }

    public void submitScenes(List<SmartSceneBean> selectedList, boolean cameraIsDisplayed) {
        List<SceneTask> resultList = new ArrayList<>();
        // An empty pick shows a custom toast and returns without building tasks or closing the
        // view.
        if (selectedList.size() == 0) {
            View toastView = LayoutInflater.from(context).inflate(R.layout.scene_view_toast, null);
            TextView mToastSuc = toastView.findViewById(R.id.tv_suc);
            mToastSuc.setText(context.getString(R.string.ty_scene_please_select_light_scene));

            Toast toast = new Toast(context);
            ToastHelper.prepare(toast);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                int height = windowManager.getDefaultDisplay().getHeight();
                // On a 1920-pixel-high screen where 120 dp is 360 pixels, y = 960 - 360 = 600,
                // measured down from the top.
                int y = height / 2 - DensityUtils.dip2px(context, 120.0F);
                toast.setGravity(Gravity.TOP, 0, y);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(toastView);
                toast.show();
            }
            return;
        }

        for (SmartSceneBean smartSceneBean : selectedList) {
            HashMap<String, Object> expr = new HashMap<>();
            // Each task's expression map holds only the placeholder entry "-1" to "-1".
            expr.put("-1", "-1");
            SceneTask sceneTask = TuyaHomeSdk.getSceneManagerInstance().createDpTask(smartSceneBean.getId(), expr);
            sceneTask.setExecutorProperty(null);
            sceneTask.setDevIcon(smartSceneBean.getBackground());
            sceneTask.setEntityId(smartSceneBean.getId());
            sceneTask.setEntityName(smartSceneBean.getName());
            sceneTask.setActionExecutor("ruleLightTrigger");
            resultList.add(sceneTask);
        }
        // An empty or null routeKey means the screen was opened for local editing, not for a
        // routed result.
        if (TextUtils.isEmpty(routeKey)) {
            saveScene(resultList);
        } else {
            completeWithRoute(resultList);
        }

    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void loadScene(long homeId) {
        model.loadScene(homeId);
    }
}
