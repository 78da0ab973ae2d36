/*
 * Presenter for the lighting scene sort screen. It reads rooms from LightSceneRepository and calls
 * the Tuya light scene SDK to reorder, delete or check schedule binding for scenes in the current
 * family. Each SDK callback either reports back to the ILightingSceneSortView or shows the failure
 * message as a toast on the activity.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.lighting.R;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.bean.ScheduleChangeModel;
import com.tuya.smart.scene.lighting.view.ILightingSceneSortView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

public class LightingScenePresenter extends BasePresenter {

    public Activity activity;
    public ILightingSceneSortView view;

    public LightingScenePresenter(Activity activity, ILightingSceneSortView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Rooms whose scene list is empty are left out; the repository order is kept.
     */
    public List<RoomSceneBean> getRoomsWithScenes() {
        List<RoomSceneBean> rooms = LightSceneRepository.getInstance().getRooms();
        List<RoomSceneBean> list = new ArrayList<>();
        for (RoomSceneBean bean : rooms) {
            if (!bean.getSmartSceneBean().isEmpty()) {
                list.add(bean);
            }
        }
        return list;
    }


    public void sortScenes(RoomSceneBean sceneBean) {
        //埋点
        AnalysisWrapper.getInstance().reportEvent("ty_c1n9yIcMDVasPSOTW0qeOgFOWjYPS4Qc");

        // The codes are sent in the room's current list order, so the caller must finish
        // reordering the list before calling this method.
        List<LightSmartSceneBean> beans = sceneBean.getSmartSceneBean();
        List<String> codes = new ArrayList<>();
        for (LightSmartSceneBean bean : beans) {
            String code = bean.getCode(); //scene id
            codes.add(code);
        }

        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().sortLightScene(LightSceneHelper.getCurrentFamilyId(), String.valueOf(sceneBean.getRoomBean().getRoomId()), codes, new ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onSuccess(ArrayList<TuyaLightSceneBean> result) {
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.showToast(activity, message);
            }
        });

    }

    public void deleteScene(LightSmartSceneBean bean) {
        //埋点
        AnalysisWrapper.getInstance().reportEvent("ty_NswAfehC3M4qqhLB6SNkQQmyE2ajyuLn");

        TuyaLightSceneSdk.newLightSceneInstance(bean.getCode()).deleteLightScene(LightSceneHelper.getCurrentFamilyId(), new ITuyaLightResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Order on success: the view drops the bean, a toast confirms the delete, then a
                // ScheduleChangeModel is posted on the SDK event bus.
                view.updateData(bean);
                ToastUtil5.showToast(ServiceLocator3.getApplication(), R.string.ty_del_scene_succ);
                TuyaSdk.getEventBus().post(new ScheduleChangeModel());
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.showToast(activity, message);
            }
        });
    }

    public void bindSchedule(final LightSmartSceneBean bean) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneBindSchedule(LightSceneHelper.getCurrentFamilyId(), bean.getCode(), new ITuyaLightResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // A true result shows the bind dialog and false shows the unbind dialog for the
                // same bean.
                if (result) {
                    view.showBindDialog(bean);
                } else {
                    view.showUnBindDialog(bean);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.showToast(activity, message);
            }
        });
    }
}
