/*
 * Drives the scene list screen. It collects change signals from the scene SDK listeners, the
 * family and device services and event-bus events, and turns each into a model call such as
 * syncScenes, loadMoreRecommend or loadCollectedScenes. The model is built with mHandler, and
 * handleMessage switches on the result codes below to update the view, post show or hide events
 * and throttle the recommend reload. The constructor registers the observers and the event bus,
 * and onDestroy unregisters them. autoRefreshEnabled and recommendList are static, so every
 * presenter instance shares them.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.AddSceneFromRecommandEvent;
import com.tuya.smart.scene.base.event.DeleteRecommandEvent;
import com.tuya.smart.scene.base.event.FragmentUpdateDataEvent;
import com.tuya.smart.scene.base.event.SceneEnableOrDisableEvent;
import com.tuya.smart.scene.base.event.SceneListUpdateEvent;
import com.tuya.smart.scene.base.event.SceneTabSwitchEvent;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.ui.combination.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.main.activity.SceneSortActivity;
import com.tuya.smart.scene.main.model.ISceneListModel;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyamall.api.TuyaMallService;
import com.syteno.stencil.event.PersonalInfoEvent;
import com.syteno.stencil.event.SceneListModifyEvent;
import com.syteno.stencil.event.SceneRefreshEvent;
import com.syteno.stencil.event.UIUpdateEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SceneListPresenter3 extends BasePresenter implements
        SceneListModifyEvent,
        SceneRefreshEvent,
        UIUpdateEvent,
        SceneListUpdateEvent,
        FragmentUpdateDataEvent,
        SceneTabSwitchEvent,
        AddSceneFromRecommandEvent,
        DeleteRecommandEvent,
        SceneEnableOrDisableEvent,
        PersonalInfoEvent {

    /**
     * Shared by executeScene and openExecuteScene, so both execute screens are launched under the
     * same request code.
     */
    public static final int REQUEST_EXECUTE_SCENE_INTERACTIVE = 5;
    private static final int REQUEST_SORT_SCENE = 3;
    /**
     * Both execute launches set these same two extra keys, so the receiving screen reads them the
     * same way whichever path ran.
     */
    private static final String EXECUTE_SCENE = "extra_execute_scene";
    private static final String SCENE_CONTAIN = "extra_scene_contain";

    // Message codes handled in handleMessage
    private static final int RECOMMEN_LIST_UPDATE_FAILED = 5;
    private static final int ON_QUERY_RECOMMEND_LIST_FAILURE = 6;
    private static final int LOAD_RECOMMEND_LIST_FINISHED = 7;
    private static final int LOAD_SCENES_FINISH = 1234;
    private static final int LOAD_SCENES_FINISHED = 1235;
    private static final int EXECUTE_SCENE_SUCCESS = 1237;
    private static final int REMOVE_SCENE_FAIL = 1239;
    private static final int SCENE_ENABLE = 2008;
    private static final int LOAD_SCENE_GUIDE_BANNER_SUCCESS = 3001;
    private static final int LOAD_SCENE_GUIDE_BANNER_FAILURE = 3002;
    private static final int EXECUTE_SCENE_FAILURE = 20003;
    private static final int RECOMMEN_LIST_UPDATE = 20005;
    private static final int REMOVE_SCENE = 12351;

    public final Activity activity;
    public final TuyaMallService mallService;
    public ISceneListView view;
    public ISceneListModel model;

    /**
     * Registered only when the view is a Fragment; onDestroy unregisters it and sets it to null.
     */
    public ISmartUpdateListener smartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            // The flag is static, so turning it off silences SDK-driven reloads in every presenter
            // instance, not only this one.
            if (autoRefreshEnabled) {
                reloadAll();
            }
        }

        @Override
        public void onCollectionsUpdateListener() {
            // 延迟300ms请求数据
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRecommendAndMall();
                    refreshCollections();
                }
            }, 300);
        }
    };

    public IDevSceneListUpdateListener devSceneListUpdateListener = new IDevSceneListUpdateListener() {
        @Override
        public void onDevSceneListUpdate(List<SceneBean> scenes) {
            // Only the cached beans change here; the view is not redrawn from this callback.
            cacheSceneBeans(scenes);
        }
    };
    public static boolean autoRefreshEnabled = true;
    /**
     * Device removal and group dissolution trigger a full reload; the name, share and group-add
     * callbacks are left empty.
     */
    public OnDeviceServiceListener deviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDeviceRemoved(String devId) {
            reloadAll();
        }

        @Override
        public void onShareGroupChanged(List<GroupBean> mGroupBeans) {

        }

        @Override
        public void onGroupNameChanged(long groupId, String newName) {
        }

        @Override
        public void onDeviceNameChanged(String devId, String newName) {
        }

        @Override
        public void onGroupDissolved(long groupId) {
            reloadAll();
        }

        @Override
        public void onGroupAdd(long groupId) {
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> mDeviceBeans) {
        }

        @Override
        public void onShareFamilyRemoved() {

        }

        @Override
        public void onDevicesAdd(List<String> devIds, boolean homecast) {
            // Reloads only for devices the home data already holds and whose type matches one of
            // the five checks; reloadAll runs once per matching device, so adding three such
            // devices triggers three reloads.
            if (devIds != null && !devIds.isEmpty()) {
                for (String devId : devIds) {
                    DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    if (dev != null && (dev.is433Wifi() || dev.isZigBeeWifi() || dev.isSigMeshWifi()
                            || dev.isBleMeshWifi() || dev.isBlueMeshWifi())) {
                        reloadAll();
                    }
                }
            }
        }
    };

    public OnFamilyChangeExObserver2 familyChangeObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void onHomeListUpdated(List<HomeBean> homeBeans, HomeBean currentHome) {
            // With a current home, its name is used. Without one, a name is taken from the list
            // only when a home toolbar exists and the list holds exactly one home; two homes leave
            // the title unchanged.
            if (currentHome != null) {
                view.updateFamilyName(currentHome.getName());
            } else if(hasHomeToolbar()){
                if (homeBeans != null && homeBeans.size() == 1) {
                    HomeBean home = homeBeans.get(0);
                    view.updateFamilyName(home.getName());
                }
            }
        }

        @Override
        public void onCurrentHomeChanged(long homeId, String homeName) {
            view.updateFamilyName(homeName);

            // A homeId of 0 still updates the title but skips the cache clear and reloads; the
            // cache is cleared first so the reloads that follow start from an empty cache.
            if (0 != homeId) {
                SceneCacheManager.getInstance().clearCache();
                reloadAll();
                refreshCollections();
                refreshRecommendAndMall();

            }
        }

        @Override
        public void onHomeNameChanged(String homeName) {
            view.updateFamilyName(homeName);
        }

        @Override
        public void onFamilyUpdate() {

        }

        @Override
        public void onHomeInfoChanged(long homeId, String name, boolean isShare) {

        }

        @Override
        public void onHasHomeChanged(boolean hasHome) {

        }

    };

    public OnFamilyUpdateToolBarObserver familyToolBarObserver = new OnFamilyUpdateToolBarObserver() {
        @Override
        public void onUpdateToolBar(boolean show) {
            view.isShowFaimlyTitle(show);
        }
    };

    public AbsDeviceService deviceService;
    /**
     * Filled by RECOMMEN_LIST_UPDATE messages and emptied only in onDestroy, so its contents
     * outlive a single presenter.
     */
    public static ArrayList<String> recommendList = new ArrayList<>();
    public Timer timer;
    /**
     * Decided once in the constructor; refreshRecommendAndMall reads it to choose whether banner
     * leads are loaded.
     */
    public boolean supportsMall = false;
    public AbsFamilyService familyService;
    public StatService statService;

    public SceneListPresenter3(Activity activity, ISceneListView view) {
        super(activity);
        this.activity = activity;
        // The model and the SceneLimitRepository below are both given mHandler, so they can report
        // back through it.
        this.model = new SceneListModel2(activity, mHandler);
        this.view = view;
        statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        SceneEditService sceneEditService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
        // The SDK scene listeners are registered only for Fragment views; other views get no
        // smart-update or device-scene-list callbacks.
        if (view instanceof Fragment) {
            registerUpdateListeners();
        }
        // Each service may be absent from ServiceLocator, so each registration is guarded by a
        // null check; onDestroy repeats the same checks.
        if (null != familyService) {
            familyService.registerFamilyChangeObserver(familyChangeObserver);
            familyService.registerToolBarObserver(familyToolBarObserver);
        }

        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.registerDeviceServiceListener(deviceServiceListener);
        }
        mallService = (TuyaMallService) ServiceLocator.getInstance().getService(TuyaMallService.class.getName());
        // supportsMall stays false when the mall service is missing or reports no mall support.
        if (mallService != null && mallService.isSupportMall()) {
            supportsMall = true;
        }
        // From here the presenter receives the onEvent and onEventMainThread callbacks until
        // onDestroy unregisters it.
        TuyaSmartSdk.getEventBus().register(this);
        timer = new Timer();

        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());

        model.initFamilyService();

        SceneLimitRepository sceneLimitRepository = new SceneLimitRepository(activity, mHandler);
        new SceneLoader(sceneLimitRepository);
    }

    /**
     * syncScenes always runs. pullAll additionally requests scene appearance data with no listener
     * and shows the loading state; reloadAll never does this, since it passes false.
     */
    public void reloadScenes(boolean pullAll) {
        model.syncScenes();
        if (pullAll) {
            SceneCacheManager.getInstance().requestAppearance((SceneCacheDataManager.SceneAppearanceListener) null);
            view.loadStart();
        }
    }

    public void reloadRecommendList() {
        model.loadMoreRecommend();
    }

    public void refreshCollections() {
        model.loadCollectedScenes();
    }

    public void openSceneLog() {
        // The current family id is passed on even when it is 0; unlike openCreateScene, nothing is
        // checked here.
        long homeId = LightSceneHelper.getCurrentFamilyId();
        Bundle args = new Bundle();
        args.putLong("homeId", homeId);
        DialogRequest request = new DialogRequest(activity, "scene_log_list");
        request.putExtras(args);
        PanelRouter.route(request);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cases that leave via break report the message as handled by returning true; unknown
        // codes go to the base class.
        switch (msg.what) {
            case LOAD_SCENES_FINISHED: {
                view.loadFinish();
                EventPoster2.postShowEvent();
                EventPoster.postSceneListEvent(null);
                long currentTimeMillis = System.currentTimeMillis();
                long cacheTime = PreferencesUtil.getLong("last_get_recommend_list_time");
                // Recommendations reload at most once per 43200000 ms, which is 12 hours. No
                // stored time (0) or a gap of 13 hours triggers a reload; a gap of 5 hours does
                // not. The time is saved before loading starts, so a failed load still waits the
                // full interval.
                if (cacheTime <= 0 || (currentTimeMillis - cacheTime) >= 43200000) {
                    PreferencesUtil.set("last_get_recommend_list_time", currentTimeMillis);
                    loadRecommendList();
                }
                // The null check lets the list load finish normally when no scene data service is
                // registered.
                SceneDataService sds = (SceneDataService) ServiceLocator3.getService(SceneDataService.class.getName());
                if (sds != null) {
                    sds.onSceneListLoaded();
                }
                break;
            }
            case 1236: {
                break;
            }
            case LOAD_SCENES_FINISH: {
                view.loadFinish();
                break;
            }
            case SCENE_ENABLE: {
                int result = (Integer) ((Result) msg.obj).obj;
                break;
            }
            case REMOVE_SCENE_FAIL:
            // Both outcomes drop the row from the view when a SceneMenuBean is attached and end
            // the loading state; only a successful removal posts the hide event.
            case REMOVE_SCENE: {
                if (msg.what == REMOVE_SCENE) {
                    EventPoster2.postHideEvent();
                }
                if (msg.obj instanceof SceneMenuBean) {
                    view.removeScene((SceneMenuBean) msg.obj);
                }
                view.loadFinish();
                break;
            }
            case 2010:
                view.showCollections();
                break;
            case 20002:
                break;
            case ON_QUERY_RECOMMEND_LIST_FAILURE: {
                view.loadFinish();
                // msg.obj must be a Result here; any other object throws ClassCastException.
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                view.setFirstRecommand(true);
                break;
            }
            case LOAD_SCENE_GUIDE_BANNER_SUCCESS:
                List showList = (List) ((Result) msg.obj).getObj();
                // A null or empty banner list falls back to the new-scene mask, the same as a
                // banner load failure.
                if (showList != null && !showList.isEmpty()) {
                    view.showGuideBannerLayer(showList);
                } else {
                    view.showNewSceneMask();
                }
                break;

            case LOAD_SCENE_GUIDE_BANNER_FAILURE: {
                view.showNewSceneMask();
                break;
            }
            case LOAD_RECOMMEND_LIST_FINISHED: {
                view.loadFinish();
                view.setFirstRecommand(true);
                break;
            }
            case EXECUTE_SCENE_FAILURE: {
                // The Result must carry a Map keyed by "error". A null map shows nothing, and a
                // map without that key passes null to updateFail.
                Map<String, String> failResult = (Map<String, String>) ((Result) msg.obj).getObj();
                if (failResult != null) {
                    String failResultKey = "error";
                    String scenotificationfailed = failResult.get(failResultKey);
                    view.updateFail(scenotificationfailed);
                }
                break;
            }
            case EXECUTE_SCENE_SUCCESS: {
                view.showToast(R.string.ty_smart_scene_start_succ);
                break;
            }
            case 1238: {
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                break;
            }
            case RECOMMEN_LIST_UPDATE: {
                // Entries are appended to those already held; a null payload is treated as an
                // empty list and adds nothing.
                ArrayList<String> tmpData = (ArrayList<String>) ((Result) msg.obj).getObj();
                if (null == tmpData) {
                    tmpData = new ArrayList<>();
                }
                recommendList.addAll(tmpData);
                break;
            }
            case RECOMMEN_LIST_UPDATE_FAILED:
                // Unlike the other cases, msg.obj here is a plain String, not a Result.
                String s = (String) msg.obj;
                view.showToast(s);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recommendList is static, so clearing it also empties it for any other live presenter
        // instance.
        if (recommendList != null) {
            recommendList.clear();
        }
        TuyaSmartSdk.getEventBus().unregister(this);
        if (model != null) {
            model.onDestroy();
        }
        // Setting each listener to null after unregistering makes a repeated onDestroy skip these
        // calls.
        if (smartUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(smartUpdateListener);
            smartUpdateListener = null;
        }
        if (devSceneListUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterDevSceneListUpdateListener(devSceneListUpdateListener);
            devSceneListUpdateListener = null;
        }
        if (familyService != null) {
            familyService.unregisterFamilyChangeObserver(familyChangeObserver);
            familyService.unregisterToolBarObserver(familyToolBarObserver);
        }

        if (deviceService != null) {
            deviceService.unregisterDeviceServiceListener(deviceServiceListener);
        }
        if (null != timer) {
            timer.cancel();
        }
        // The SDK scene manager is shut down last, after its listeners were removed above.
        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
    }

    @Override
    public void onEvent(SceneRefreshModel event) {
        model.syncScenes();
    }

    @Override
    public void onEventMainThread(CodeHolder msg) {
        int code = msg.getCode();
        switch (code) {
            case 909:
                // Code 909 always reloads; when the model reports no home, it first posts
                // IntValueHolder2(1000) on the SDK event bus. Other codes are ignored.
                if (!model.hasHome()) {
                    TuyaSdk.getEventBus().post(new IntValueHolder2(1000));
                }
                reloadAll();
                break;

        }
    }

    public void refreshFamilyName() {
        // Skips the update when the family service is absent or no home is selected (id 0),
        // leaving the shown name as it was.
        if (null != familyService && 0 != familyService.getCurrentHomeId()) {
            view.updateFamilyName(familyService.getCurrentHomeName());
        }
    }

    public final void cacheSceneBeans(List<SceneBean> scenes) {
        SceneCacheDataManager.getInstance().setSceneBeans(scenes);
    }

    /**
     * The stat event is logged before any check, so it fires even when no family is selected. Only
     * an admin of the current home reaches the sort page, with type 0 or 1 passed through. Any
     * other type does nothing, and a null HomeBean shows no dialog.
     */
    public void openCreateScene(int type) {
        if (null != statService) {
            statService.logEvent("4JCV9KIyRh5GDTnfazwPP");
        }
        if (LightSceneHelper.getCurrentFamilyId() == 0) {
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        if (homeBean != null) {
            if (homeBean.isAdmin()) {
                if (type == 0) {
                    openSortPage(0);
                } else if (type == 1) {
                    openSortPage(1);
                }
            } else {
                view.showNoPermissionDialog();
            }
        }
    }

    public final void registerUpdateListeners() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(smartUpdateListener);
        TuyaHomeSdk.getSceneManagerInstance().reisterDevSceneListUpdateListener(devSceneListUpdateListener);
    }

    @Override
    public void onEvent(SceneListUpdateModel event) {
        // The event picks exactly one list to redraw, never both.
        if (event.isRecommendList()) {
            view.updateaRecommendList();
        } else {
            view.updateSceneList();
        }
    }

    /**
     * Scenes are synced first; the limit load for the home is skipped when the current family id
     * is 0.
     */
    public void reloadAll() {
        reloadScenes(false);
        if (LightSceneHelper.getCurrentFamilyId() == 0) {
            return;
        }
        loadHomeScenes(LightSceneHelper.getCurrentFamilyId());
    }

    public void loadRecommendList() {
        model.loadMoreRecommend();
    }


    /**
     * Type 0 logs one stat event and any other type logs another. The type is forwarded as the
     * "type" extra, and the result returns under REQUEST_SORT_SCENE (3).
     */
    public void openSortPage(int type) {
        if (type == 0) {
            if (null != statService) {
                statService.logEvent("4CaLmZEldK93aOKPRq9YV");
            }
        } else {
            if (null != statService) {
                statService.logEvent("4rq8QbbcR31aS27nxmkc3");
            }
        }
        Intent intent = new Intent(activity, SceneSortActivity.class);
        intent.putExtra("type", type);
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_SORT_SCENE, false);
    }

    @Override
    public void onEvent(FragmentUpdateDataModel event) {
        // Non-Fragment views ignore this event, which matches the Fragment-only listener
        // registration in the constructor.
        if (view instanceof Fragment) {
            refreshCollections();
            refreshRecommendAndMall();
        }
    }

    public void refreshRecommendAndMall() {
        loadRecommendList();
        // Recommendations always load; banner leads load only when the mall was reported as
        // supported at construction.
        if (supportsMall) {
            model.loadBannerLeads();
        }
    }

    public Map<String, SmartSceneBean> getSceneContainMap() {
        return model.getSceneMap();
    }

    public boolean hasHomeToolbar(){
        // Returns true whenever a toolbar item exists; the item's state does not affect the
        // answer.
        HomeToolbarItem homeToolbarItem = TuyaHomeToolbar.getInstance().getToolbarItem();
        if (homeToolbarItem != null) {
            homeToolbarItem.getState();
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(RecommendDismissEvent event) {
        ToastUtils.showToast(activity, activity.getString(R.string.ty_scene_recom_not_interest_toast));
    }

    @Override
    public void onEvent(PersonalInfoEventModel event) {
        view.updateIcon();
    }

    @Override
    public void onEventMainThread(LabelProvider labelProvider) {
        labelProvider.getLabel();
    }

    public void executeScene(SmartSceneBean sceneBean) {
        try {
            SceneMainService sceneMainService = (SceneMainService) ServiceLocator.getInstance().getService(SceneMainService.class.getName());
            // Falls back to the built-in execute screen when SceneMainService is missing or names
            // no activity. The catch below does the same when the named class cannot be loaded.
            if (null == sceneMainService || TextUtils.isEmpty(sceneMainService.getActivityClassName())) {
                openExecuteScene(sceneBean);
                return;
            }
            Class<?> claz = Class.forName(sceneMainService.getActivityClassName());
            Intent intent = new Intent(activity, claz);
            // The scene travels as a JSON string. The contain map is cast to Serializable, so
            // getSceneContainMap must return a serializable Map or the cast throws.
            intent.putExtra(EXECUTE_SCENE, JSON.toJSONString(sceneBean));
            intent.putExtra(SCENE_CONTAIN, (Serializable) getSceneContainMap());
            ActivityNavigator.startActivityForResult(activity, intent, REQUEST_EXECUTE_SCENE_INTERACTIVE, false);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            openExecuteScene(sceneBean);
        }
    }

    public void loadHomeScenes(long homeId) {
        model.loadSceneNumLimit(homeId);
    }

    @Override
    public void onEvent(SceneListModifyModel event) {
        reloadAll();
    }

    @Override
    public void onEvent(SceneTabSwitchModel event) {
        // firstTab is checked before isThirdTab, so an event with both set selects tab 0; anything
        // else selects tab 1.
        if (event.firstTab) {
            view.switchTabByPos(0, false);
        } else if (event.isThirdTab()) {
            view.switchTabByPos(2, false);
        } else {
            view.switchTabByPos(1, false);
        }
    }

    @Override
    public void onEvent(SceneEnableModel event) {
        // Passes the event's name and enabled flag to the model unchanged.
        model.setSceneEnabled(event.getName(), event.isEnabled());
    }

    public final void openExecuteScene(SmartSceneBean sceneBean) {
        // Uses the same extras and request code as executeScene, but always targets
        // MatrixSceneExecuteActivity.
        Intent intent = new Intent(activity, MatrixSceneExecuteActivity.class);
        intent.putExtra(EXECUTE_SCENE, JSON.toJSONString(sceneBean));
        intent.putExtra(SCENE_CONTAIN, (Serializable) getSceneContainMap());
        ActivityNavigator.startActivityForResult(activity, intent, REQUEST_EXECUTE_SCENE_INTERACTIVE, false);
    }

    public void onRecommendSceneClick(String templateId) {
        if (null != statService) {
            statService.logEvent("7459a8c7154929a2c2b94352b0720fc6");
        }
        // The template id goes to enableScene2 after the click is logged.
        model.enableScene2(templateId);
    }

    public void onRecommendCategoryClick(String categoryId) {
        if (null != statService) {
            statService.logEvent("234cd330202851f8115d740f5df0423b");
        }

        // The category id goes to disableScene2; the stat event is logged first when StatService
        // is available.
        model.disableScene2(categoryId);
    }

}
