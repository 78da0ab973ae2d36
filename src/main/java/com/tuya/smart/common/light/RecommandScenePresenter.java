/*
 * Presenter for a recommended-scene detail page. The constructor reads the scene and its type from
 * the launching intent, fills the top and bottom views, and registers on the Tuya event bus, which
 * onDestroy undoes. onAddClicked checks the geofence rule and the scene-count limits, then opens
 * the scene editor for an automation or a manual scene. removeRecommandScene deletes the
 * recommendation remotely and closes the page. Handler messages 37 and 38 carry a forward URL for
 * the mall user center or an error to toast.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;
import com.tuya.smart.scene.main.view.IRecommandView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

public class RecommandScenePresenter extends BasePresenter implements ScenePageCloseEvent {
    public Activity activity;
    public IRecommandView view;

    public SmartSceneBean sceneBean;

    /**
     * 1 selects the automation path in onAddClicked; -1, the default when the extra is missing,
     * and any other value take the manual path.
     */
    public int recommandType = -1;

    public final SmartCreatInteractor interactor;

    public RecommandHelper helper;

    public TuyaMallService mallService;

    public RecommandScenePresenter(Activity activity, IRecommandView view) {
        this.activity = activity;
        this.view = view;

        helper = new RecommandHelper(activity, mHandler);
        // sceneBean is dereferenced a few lines below, so the intent must carry recommand_data or
        // construction fails with a NullPointerException.
        sceneBean = (SmartSceneBean) this.activity.getIntent().getSerializableExtra
                ("recommand_data");
        recommandType = this.activity.getIntent().getIntExtra("recommand_type", -1);
        SceneLimitRepository sceneRepository = new SceneLimitRepository(this.activity, mHandler);
        // The scene-count limit checks in onAddClicked go through this interactor.
        interactor = new SceneLoader(sceneRepository);

        // An empty cover color falls back to "#63A993"; otherwise a leading "#" is added, so
        // "FF0000" becomes "#FF0000".
        String coverColor = TextUtils.isEmpty(sceneBean.getCoverColor()) ? "#" + "63A993" : "#" + sceneBean.getCoverColor();

        view.initTopView(sceneBean.getName(),
                sceneBean.getRecommandDes(),
                sceneBean.getStar(),
                coverColor,
                sceneBean.getBackground());

        view.initBottomView(sceneBean.getConditions(),
                sceneBean.getActions());


        TuyaSdk.getEventBus().register(this);
        this.mallService = (TuyaMallService) ServiceLocator.getInstance().getService(TuyaMallService.class.getName());
    }

    public void removeRecommandScene() {
        // The id string is parsed as a long, so a non-numeric id throws before any request is
        // sent.
        TuyaLightSdk.getSceneManagerInstance().recommendSceneRemove(LightSceneHelper.getCurrentFamilyId(), Long.parseLong(sceneBean.getId()), null, new IResultCallback() {
            @Override
            public void onSuccess() {
                new RecommendSceneTracker().trackRemove(RecommandScenePresenter.this.activity, sceneBean.getId());
                exitPage(sceneBean);
                EventPoster2.postResetEvent();
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtils.show(RecommandScenePresenter.this.activity, s1);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // forward url received
            case 37:
                Result forwardData = (Result) msg.obj;
                openMallUserCenter((String) forwardData.getObj());
                break;
            // request failed
            case 38:
                Result result = (Result) msg.obj;
                ToastUtils.show(this.activity, result.getError());
                break;
            default:
                break;
        }

        // Both handled cases still reach the base implementation, so it sees every message.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(ValueHolder valueHolder) {
        // Any close event closes this page, whatever the ValueHolder carries.
        this.activity.finish();
    }

    public void forwardToHelper(String url) {
        helper.forward(url);
    }

    /**
     * Replaces the last path segment of the mall user-center URL with url, e.g. "/mall/user" plus
     * "/order" gives "/mall/order". So url should start with a slash and the user-center URL must
     * contain one. Nothing happens when the mall is unsupported or the service is absent.
     */
    public final void openMallUserCenter(String url) {
        if (mallService != null && mallService.isSupportMall()) {
            String userUrl = mallService.getMallUserCenterUrl();
            String baseUrl = userUrl.substring(0, userUrl.lastIndexOf("/"));
            String completeUrl = baseUrl + url;
            PanelRouter.openUrl(this.activity, baseUrl + url);
        }
    }

    public void onAddClicked() {
        if (sceneBean == null) {
            return;
        }
        // Recommendations with a geofence condition are refused with a tip dialog unless the
        // account is foreign.
        if (LightSceneHelper.hasGeofenceCondition(sceneBean.getConditions()) && !CountryCodeUtil.isForeignAccount()) {
            view.showTipDialog(this.activity.getString(R.string.scene_android_not_support), "");
            return;
        }


        if (recommandType == 1) {
            if (interactor.isSceneNumExceeded()) {
                view.showExceedSceneNumLimitView();
            } else {
                // A cached copy of the scene is marked enabled, pinned to the top and made the
                // current scene before the editor opens.
                SmartSceneBean activeScene = SceneCacheManager.getInstance().getSceneById(sceneBean.getId());
                if (activeScene != null) {
                    activeScene.setEnabled(true);
                    activeScene.setTop(true);
                    SceneCacheManager.getInstance().setCurrentScene(activeScene);
                }
                SceneEditService sceneEditService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
                Intent intent = new Intent();
                intent.putExtra("extra_isSmartCreate", true);
                intent.putExtra("imageUri", sceneBean.getBackground());
                if (sceneEditService != null) {
                    // Nothing opens if the scene edit service is not registered.
                    sceneEditService.createAutoScene(this.activity, intent, 0);
                }
            }

        } else {
            // Manual scenes use their own count limit, separate from the automation limit checked
            // above.
            if (interactor.isManualNumExceeded()) {
                view.showExceedManualNumLimitView();
            } else {
                SmartSceneBean activeScene = SceneCacheManager.getInstance().getSceneById(sceneBean.getId());
                if (activeScene != null) {
                    activeScene.setTop(true);
                    activeScene.setEnabled(true);
                    SceneCacheManager.getInstance().setCurrentScene(activeScene);
                }
                SceneEditService sceneEditService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
                Intent intent = new Intent();
                intent.putExtra("extra_isSmartCreate", true);
                intent.putExtra("imageUri", sceneBean.getBackground());
                if (sceneEditService != null) {
                    sceneEditService.createManualScene(this.activity, intent, 0);
                }
            }
        }
    }

    /**
     * The sceneBean argument is not used; closing goes through the view's back handling.
     */
    public final void exitPage(SmartSceneBean sceneBean) {
        view.onBackPressed();
    }


}
