/*
 * Runs, deletes, edits and dims lighting scenes through TuyaLightSdk, reporting outcomes to a
 * scene view, toasts and handler messages. Every execution entry point ends in dispatchScene. It
 * looks up the scene's room in LightSceneRepository and either runs the scene or, when the room
 * holds nothing that can play it, asks the user to delete it. Editing applies the same room check
 * before it caches the scene and opens the create screen in edit mode. Every SDK call is scoped to
 * FamilyHelper.getFamilyId().
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.bean.ScheduleChangeModel;
import com.tuya.smart.scene.ui.customer.lighting.R;
import com.tuya.smart.scene.ui.customer.lighting.view.ISceneAreaControlView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils;

public class LightScenePresenter extends BasePresenter {

    public ISceneAreaControlView sceneView;
    public Context context;

    public LightScenePresenter(Context context, ISceneAreaControlView sceneView) {
        this.sceneView = sceneView;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {

        return super.handleMessage(msg);
    }

    /**
     * A null area id makes dispatchScene skip the room check and run the scene at once.
     */
    public final void executeSceneDirect(String id) {
        dispatchScene(id, null);
    }

    public void executeScene(String id) {
        executeSceneDirect(id);
    }

    public final void runLightScene(String sceneId) {
        // Success is signalled only as an empty message 1 to the presenter's handler. Failure
        // shows the SDK's error text and sends no message.
        TuyaLightSdk.newLightSceneInstance(sceneId).executeLightScene(FamilyHelper.getFamilyId(), new ITuyaLightResultCallback() {
            @Override
            public void onSuccess(Object result) {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                ToastUtils.showToast(context, errorMessage);
            }
        });
    }

    public final void confirmDeleteScene(final String sceneId) {
        // The SDK delete runs only after the user confirms the dialog.
        FamilyThemeDialogUtils.blackTheme().showSimpleConfirmDialog(context, context.getString(R.string.ty_light_scene_delete_tips), "", context.getString(R.string.ty_confirm), new FamilyThemeDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                TuyaLightSdk.newLightSceneInstance(sceneId).deleteLightScene(FamilyHelper.getFamilyId(), new ITuyaLightResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil5.showToast(context.getApplicationContext(), R.string.ty_del_scene_succ);
                        // After a successful delete, both a scene-changed event and a
                        // ScheduleChangeModel are posted, so subscribers of either event hear of
                        // it.
                        EventPoster.postSceneChanged();
                        TuyaSdk.getEventBus().post(new ScheduleChangeModel());
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        ToastUtils.showToast(context, errorMessage);
                    }
                });
            }
        });
    }

    public void runSceneNow(String id) {
        executeSceneDirect(id);
    }

    /**
     * The checks run in order. An empty area id or an unknown room runs the scene, and so does a
     * null room bean. A known room with neither devices nor groups gets the delete prompt. A room
     * with members runs the scene only if it has a group or at least one light switch device.
     * Example: a room with two devices, neither a light switch, and no groups gets the prompt; the
     * same room with one group added runs the scene.
     */
    public final void dispatchScene(final String sceneId, String areaId) {
        if (TextUtils.isEmpty(areaId)) {
            runLightScene(sceneId);
            return;
        }
        RoomSceneBean bean = LightSceneRepository.getInstance().getRoom(areaId);
        if (bean == null) {
            runLightScene(sceneId);
            return;
        }
        RoomBean roomBean = bean.getRoomBean();
        // a room without devices or groups can't run the scene, offer to delete it
        if (roomBean != null && roomBean.getDeviceList().isEmpty() && roomBean.getGroupList().isEmpty()) {
            confirmDeleteScene(sceneId);
            return;
        }
        if (roomBean != null && (!roomBean.getDeviceList().isEmpty() || !roomBean.getGroupList().isEmpty())) {
            boolean resume = false;
            // resume is overwritten on each pass, but the loop breaks on the first true, so it
            // ends true exactly when some device is a light switch.
            for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                resume = LightSceneHelper.isLightSwitchDevice(deviceBean);
                if (resume) {
                    break;
                }
            }
            if (!resume && roomBean.getGroupList().isEmpty()) {
                confirmDeleteScene(sceneId);
                return;
            }
            runLightScene(sceneId);
            return;
        } else {
            runLightScene(sceneId);
        }

    }

    public void executeSmartScene(LightSmartSceneBean sceneBean) {
        String areaId = sceneBean.getParentRegionId();
        dispatchScene(sceneBean.getCode(), areaId);
    }

    public void editSmartScene(LightSmartSceneBean sceneBean) {
        String areaId = sceneBean.getParentRegionId();
        RoomSceneBean areaSceneBean = LightSceneRepository.getInstance().getRoom(areaId);
        RoomBean roomBean = areaSceneBean == null ? null : areaSceneBean.getRoomBean();

        // Unlike dispatchScene, a missing room or a room without members falls through to the
        // delete prompt instead of running anything.
        if (roomBean != null && (!roomBean.getDeviceList().isEmpty() || !roomBean.getGroupList().isEmpty())) {
            boolean result = false;
            for (DeviceBean deviceBean : roomBean.getDeviceList()) {
                result = LightSceneHelper.isLightSwitchDevice(deviceBean);
                if (result) {
                    break;
                }
            }
            if (!result && roomBean.getGroupList().isEmpty()) {
                confirmDeleteScene(sceneBean.getCode());
                return;
            }
            // The scene reaches the create screen through the repository cache; the intent carries
            // only the isEdit flag. The cast requires context to be an Activity.
            LightSceneRepository.getInstance().cacheScene(sceneBean);
            Intent intent = new Intent(context, LightingSceneCreateActivity.class);
            intent.putExtra("isEdit", true);
            ActivityNavigator.startActivity((Activity) context, intent, 0, false);
            return;
        }
        confirmDeleteScene(sceneBean.getCode());
    }

    public void updateSceneBright(final int position, String code, final int progress, int action) {
        // progress and action go straight to the SDK for this scene code; position only identifies
        // the row in the view.
        TuyaLightSdk.newLightSceneInstance(code).updateLightSceneBright(FamilyHelper.getFamilyId(), progress, action, new ITuyaLightResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The view is told to set the row at position to progress when the SDK returns
                // false or fails; a true result leaves the view as it is.
                if (!result) {
                    sceneView.updateLightingProgress(position, progress);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                sceneView.updateLightingProgress(position, progress);
                ToastUtils.showToast(context, errorMessage);
            }
        });
    }
}
