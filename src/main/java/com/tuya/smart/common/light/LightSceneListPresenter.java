/*
 * Keeps a lighting scene list view in step with the home, rooms, devices, areas and network.
 * Listeners registered in the constructor and in registerPluginListeners funnel into reloadScenes
 * or fetchHomeInfo, which ask the model to register its family listener and fetch scene limits.
 * The model posts its results to the presenter's handler, and handleMessage turns each message
 * code into view calls such as loadFinish, toasts or error display. Event-bus events arrive
 * through the onEvent methods. onDestroy must run to undo every one of these registrations.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChangeListener;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.family.area.api.listener.OnAreaCompleteListener;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.interior.api.ILightTuyaScenePlugin;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage_api.AbsManageService;
import com.tuya.smart.light.manage_api.OnAreaChangeObserver;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.SceneDataService;
import com.tuya.smart.scene.base.event.AddSceneFromRecommandEvent;
import com.tuya.smart.scene.base.event.DeleteRecommandEvent;
import com.tuya.smart.scene.base.event.FragmentUpdateDataEvent;
import com.tuya.smart.scene.base.event.SceneListUpdateEvent;
import com.tuya.smart.scene.base.event.SceneTabSwitchEvent;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.lighting.manager.LightSceneCacheDataManager;
import com.tuya.smart.scene.lighting.model.ILightSceneListModel;
import com.tuya.smart.scene.lighting.view.ISceneListView;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.syteno.stencil.event.SceneListModifyEvent;
import com.syteno.stencil.event.SceneRefreshEvent;
import com.syteno.stencil.event.UIUpdateEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class LightSceneListPresenter extends BasePresenter implements SceneListModifyEvent, SceneRefreshEvent, UIUpdateEvent, SceneListUpdateEvent, FragmentUpdateDataEvent, SceneTabSwitchEvent, AddSceneFromRecommandEvent, DeleteRecommandEvent, NetWorkStatusEvent {
    public final Activity activity;
    public ISceneListView sceneListView;
    public ILightSceneListModel sceneListModel;
    /**
     * Created in the constructor and cancelled in onDestroy.
     */
    public Timer timer;
    /**
     * Static, so one list is shared by every presenter instance; handleMessage appends
     * recommendation ids to it, and onDestroy of any instance empties it.
     */
    public static ArrayList<String> recommendSceneList = new ArrayList<>();
    public AbsDeviceService deviceService;
    public AbsFamilyService familyService;

    public ITuyaHomeSceneManager homeSceneManager;
    public ILightTuyaHomeSceneManager lightHomeSceneManager;

    public ITuyaScenePlugin scenePlugin;

    public final AbsManageService manageService;

    public ILightTuyaScenePlugin lightScenePlugin;
    public final AbsFamilyAreaBusinessService familyAreaService;

    /**
     * Every room change, whether create, delete, rename or reorder, refetches the current home
     * detail, which in turn reloads scenes. It is registered only for Fragment views, in
     * registerPluginListeners.
     */
    public ILightTuyaMqttRoomChangeListener roomChangeListener = new ILightTuyaMqttRoomChangeListener() {
        @Override
        public void onRoomCreateListener(KeyHolder keyHolder) {
            LightSceneListPresenter.this.fetchHomeInfo();
        }
        @Override
        public void onRoomDeleteListener(KeyHolder keyHolder) {
            LightSceneListPresenter.this.fetchHomeInfo();
        }
        @Override
        public void onRoomNameUpdateListener(KeyHolder keyHolder) {
            LightSceneListPresenter.this.fetchHomeInfo();
        }
        @Override
        public void onRoomSortListener(KeyHolder keyHolder) {
            LightSceneListPresenter.this.fetchHomeInfo();
        }
    };


    /**
     * Static gate read by smartUpdateListener: while false, smart-update notifications trigger no
     * home refetch, for all instances at once.
     */
    public static boolean smartUpdateEnabled = true;

    public ISmartUpdateListener smartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            if (LightSceneListPresenter.isSmartUpdateEnabled()) {
                LightSceneListPresenter.this.fetchHomeInfo();
            }
        }

        @Override
        public void onCollectionsUpdateListener() {

        }
    };

    /**
     * Device-scene list pushes from the light scene manager go straight into the shared
     * LightSceneCacheDataManager cache, without touching the view.
     */
    public ILightDevSceneListUpdateListener devSceneListUpdateListener = new ILightDevSceneListUpdateListener() {
        @Override
        public void onDevSceneListUpdate(List<TuyaLightSceneBean> list) {
            LightSceneListPresenter.this.cacheSceneList(list);
        }
    };


    /**
     * Device removals, group additions and group dissolutions reload the list; share and rename
     * callbacks do nothing.
     */
    public OnDeviceServiceListener deviceServiceListener = new OnDeviceServiceListener() {
        @Override
        public void onDevicesAdd(List<String> list, boolean b) {
            // Null or empty id lists do nothing.
            if (list == null || list.isEmpty()) {
                return;
            }
            for (String el : list) {
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(el);
                // Only gateway-style devices (433, ZigBee, Sig Mesh, BLE Mesh or Blue Mesh over
                // Wi-Fi) trigger a reload, and it runs once per matching id: adding ids a, b and c
                // where a and c match reloads twice. Ids with no DeviceBean in the SDK data cache
                // are skipped.
                if (deviceBean != null && (deviceBean.is433Wifi() || deviceBean.isZigBeeWifi() || deviceBean.isSigMeshWifi() || deviceBean.isBleMeshWifi() || deviceBean.isBlueMeshWifi())) {
                    reloadScenes();
                }
            }
        }

        @Override
        public void onDeviceRemoved(String s) {
            reloadScenes();
        }

        @Override
        public void onGroupAdd(long l) {
            reloadScenes();
        }

        @Override
        public void onShareFamilyRemoved() {
        }

        @Override
        public void onShareDeviceChanged(List<DeviceBean> list) {

        }

        @Override
        public void onShareGroupChanged(List<GroupBean> list) {

        }

        @Override
        public void onGroupNameChanged(long l, String s) {

        }

        @Override
        public void onDeviceNameChanged(String s, String s1) {

        }

        @Override
        public void onGroupDissolved(long groupId) {
            reloadScenes();
        }
    };

    /**
     * Keeps the title and tab in step with the selected home; home removal, empty family list and
     * state changes are ignored.
     */
    public OnFamilyChangeExObserver2 familyChangeObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void onCurrentHomeRemoved(long l, String s, boolean b) {

        }

        @Override
        public void onFamilySwitched(long l, String s) {
            sceneListView.updateFamilyName(s);
            // A home id of 0 leaves the scene cache in place; any other id drops it before the
            // view returns to the first tab.
            if(l!= 0L){
                SceneCacheManager.getInstance().clearCache();

            }
            // Always returns to the first tab, whatever the previous position.
            sceneListView.switchTabByPos(0,true);
        }

        @Override
        public void onFamilyRenamed(String s) {
            sceneListView.updateFamilyName(s);
        }

        @Override
        public void onFamilyListUpdated(List<HomeBean> list, HomeBean homeBean) {
            // Falls back to the list only when a toolbar item exists and the list holds exactly
            // one home. With two homes and no current HomeBean, the title stays as it was.
            if (homeBean != null) {
                sceneListView.updateFamilyName(homeBean.getName());
            } else {
                if (isHomeToolbarVisible()) {
                    if (list != null && list.size() == 1) {
                        HomeBean currentHome = list.get(0);
                        sceneListView.updateFamilyName(currentHome.getName());
                    }
                }
            }
        }

        @Override
        public void onNoFamilyLeft() {

        }

        @Override
        public void onFamilyStateChange(boolean b) {

        }
    };


    /**
     * Area renames, removals and reorders each trigger a full reload.
     */
    public OnAreaChangeObserver areaChangeObserver = new OnAreaChangeObserver() {
        @Override
        public void onAreaNameChanged(long areaId, String name) {
            reloadScenes();
        }

        @Override
        public void onAreaRemoved(long areaId) {
            reloadScenes();
        }

        @Override
        public void onAreaSortChanged() {
            reloadScenes();
        }
    };

    public static boolean isSmartUpdateEnabled() {
        return smartUpdateEnabled;
    }


    /**
     * Each delivery of the current family detail reloads scenes, whatever the home holds.
     */
    public OnFamilyDetailObserver familyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onCurrentFamilyDetail(HomeBean home) {
            reloadScenes();
        }
    };

    public OnFamilyUpdateToolBarObserver familyToolBarObserver = new OnFamilyUpdateToolBarObserver() {
        @Override
        public void onToolBarVisibilityChanged(boolean show) {
            sceneListView.isShowFamilyTitle(show);
        }
    };


    /**
     * An area completion reload ignores the family and area ids it is given and uses the current
     * family instead.
     */
    public OnAreaCompleteListener areaCompleteListener = new OnAreaCompleteListener(){

        @Override
        public void onAreaComplete(long currentFamilyId, long currentAreaId) {
            reloadScenes();
        }
    };

    /**
     * Always re-registers the family listener on the model. Only a showLoading call also requests
     * the scene appearance, with no callback, and puts the view into its loading state.
     */
    public void loadScenes(boolean showLoading) {
        sceneListModel.registerFamilyListener();
        if (showLoading) {
            SceneCacheManager.getInstance().requestAppearance((SceneCacheDataManager.SceneAppearanceListener) null);
            sceneListView.loadStart();
        }
    }

    public void refreshSceneCache() {
        sceneListModel.loadSceneAppearance();
    }

    public LightSceneListPresenter(Activity activity, ISceneListView sceneListView) {
        super(activity);
        this.activity = activity;
        // The model receives this presenter's mHandler, so its results come back as Messages to
        // handleMessage.
        this.sceneListModel = new LightSceneListModel(activity, mHandler);
        this.sceneListView = sceneListView;
        StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());

        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        SceneEditService sceneEditService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
        // Plugin, MQTT room and device-scene listeners are set up only when the view is a
        // Fragment; otherwise those manager fields stay null and onDestroy skips their removal.
        if (sceneListView instanceof Fragment){
            registerPluginListeners();
        }
        // Each service lookup may return null, and every registration below is guarded, so a
        // missing service simply leaves that source of reloads out.
        if (null != familyService) {
            familyService.addFamilyChangeObserver(familyChangeObserver);
            familyService.addToolBarObserver(familyToolBarObserver);
        }
        deviceService = (AbsDeviceService) ServiceLocator.getInstance().getService(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.addDeviceServiceListener(deviceServiceListener);
        }

        // Registering on the SDK event bus delivers the onEvent and onEventMainThread callbacks
        // below; onDestroy unregisters it.
        TuyaSmartSdk.getEventBus().register(this);

        this.timer = new Timer();

        SceneLimitRepository sceneLimitRepository = new SceneLimitRepository(activity, mHandler);
        new SceneLoader(sceneLimitRepository);

        manageService = (AbsManageService) ServiceLocator.getInstance().getService(AbsManageService.class.getName());
        if (manageService != null) {
            manageService.registerAreaObserver(areaChangeObserver);
        }
        familyAreaService =(AbsFamilyAreaBusinessService) ServiceLocator.getInstance().getService(AbsFamilyAreaBusinessService.class.getName());
        if (familyAreaService != null) {
            familyAreaService.addCompleteListener(areaCompleteListener);
        }

        if (null != familyService) {
            familyService.observeFamilyDetail(familyDetailObserver);
        }

    }

    public final void registerPluginListeners() {
        TuyaLightSdk.getMqttRoomChangeInstance().registerMqttRoomCreateListener(roomChangeListener);
        scenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        lightScenePlugin = PluginManager.service(ILightTuyaScenePlugin.class);
        // The null checks on the two manager fields keep a second call from fetching a manager
        // again and registering the same listener twice.
        if(scenePlugin  !=null && homeSceneManager == null){
            homeSceneManager = scenePlugin.getSceneManagerInstance();
            homeSceneManager.registerSmartUpdateListener(smartUpdateListener);
        }

        if(null !=lightScenePlugin && lightHomeSceneManager == null){
            lightHomeSceneManager = lightScenePlugin.getLightSceneManagerInstance();
            lightHomeSceneManager.reisterDevSceneListUpdateListener(devSceneListUpdateListener);
        }
    }

    public final void cacheSceneList(List<TuyaLightSceneBean> sceneList) {
        LightSceneCacheDataManager.getInstance().cacheScenes(sceneList);
    }


    public final void fetchHomeInfo() {
        if (null != familyService) {
            // Any home result, cached or fresh, leads to one reloadScenes; the false flag is
            // passed through to getCurrentHomeDetail as it stands.
            familyService .getCurrentHomeDetail(new HomeBeanCallback() {
                @Override
                public void onHomeResult(HomeBean homeBean, boolean fromCache) {
                    reloadScenes();
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    String message = "mITuyaHomeResultCallback onError errorCode " + errorCode + " errorMsg " + errorMsg;
                }
            }, false);

        }
    }

    /**
     * Puts the current home's name into the view title.
     */
    public void updateFamilyTitle() {
        // Leaves the title unchanged when the service is missing or getHomeId() returns 0.
        if (null==  familyService || 0L == familyService.getHomeId()) {
            return;
        }
        sceneListView.updateFamilyName(familyService.getHomeName());
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message codes arrive from the model through mHandler. Each handled code returns true,
        // and unknown codes go to BasePresenter.
        switch (msg.what) {
            case 5:
                // Here msg.obj is cast to the toast text itself, not to a Result.
                sceneListView.showToast((String) msg.obj);
                return true;
            case 2008:
                int id = (Integer) ((Result) msg.obj).obj;
                return true;
            case 12351:
                // Posts the reloaded event before ending the view's loading state.
                EventPoster2.onSceneListReloaded();
                sceneListView.loadFinish();
                return true;
            case 20005:
                ArrayList<String> list = (ArrayList<String>) ((Result) msg.obj).getObj();
                // A null payload is treated as empty, so addAll never receives null. Results are
                // appended, so two deliveries of [x] leave [x, x].
                if (null == list) {
                    list = new ArrayList<>();
                }
                recommendSceneList.addAll(list);
                return true;
            case 20002:
                return true;
            case 20003:
                // Only a non-null map reaches the view, and its "error" entry is passed on even
                // when it is null.
                Map<String, String> data = (Map<String, String>) ((Result) msg.obj).getObj();
                if (data != null) {
                    String error = data.get("error");
                    sceneListView.updateFail(error);
                }
                return true;
            case 1234:
                sceneListView.loadFinish();
                return true;
            // A finished load ends the view's loading state, posts the loaded events with a null
            // payload, then calls the scene data service if one is registered.
            case 1235: {
                sceneListView.loadFinish();
                EventPoster2.onSceneListLoaded();
                EventPoster.postSceneListEvent(null);
                SceneDataService sceneDataService = (SceneDataService) ServiceLocator3.getService(SceneDataService.class.getName());
                if (sceneDataService != null) {
                    sceneDataService.qpppdqb();
                }
                return true;
            }
            case 1236:
                return true;
            case 1237:
                sceneListView.showToast(R.string.ty_smart_scene_start_succ);
                return true;
            case 1238:
                Result result = (Result) msg.obj;
                // Unlike code 5, the text shown here comes from the Result's error field.
                sceneListView.showToast(result.getError());
                return true;
            case 1239:
                sceneListView.loadFinish();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // BasePresenter cleanup runs first, then each registration is undone. Listeners and
        // managers are nulled after removal, so a repeated onDestroy skips them.
        super.onDestroy();
        // The list is static, so clearing it here also empties it for any other live presenter.
        ArrayList<String> sceneList = recommendSceneList;
        if (sceneList != null) {
            sceneList.clear();
        }
        TuyaSmartSdk.getEventBus().unregister(this);

        if (sceneListModel != null) {
            sceneListModel.onDestroy();
        }
        //移除mqtt room
        if(roomChangeListener !=null) {
            TuyaLightSdk.getMqttRoomChangeInstance().unRegisterMqttRoomCreateListener(roomChangeListener);
            roomChangeListener = null;
        }
        // The smart-update listener is removed only when a manager was obtained, which happens
        // only for Fragment views that have the scene plugin.
        if(smartUpdateListener != null && homeSceneManager != null){
            homeSceneManager.unRegisterSmartUpdateListener(smartUpdateListener);
            smartUpdateListener = null;
            homeSceneManager = null;
        }
        if (devSceneListUpdateListener !=null && lightHomeSceneManager !=null){
            lightHomeSceneManager.unRegisterDevSceneListUpdateListener(devSceneListUpdateListener);
            devSceneListUpdateListener = null;
            lightHomeSceneManager = null;
        }

        if (null != familyService) {
            familyService.removeFamilyChangeObserver(familyChangeObserver);
            familyService.removeToolBarObserver(familyToolBarObserver);
            familyService.unregisterFamilyDetailObserver(familyDetailObserver);
        }
        if (deviceService != null) {
            deviceService.dropDeviceServiceListener(deviceServiceListener);
        }
        // The area observers registered in the constructor go too, as the lamp tab's fragment lets its own go.
        if (manageService != null) {
            manageService.unregisterAreaObserver(areaChangeObserver);
        }
        if (familyAreaService != null) {
            familyAreaService.unregisterCompleteListener(areaCompleteListener);
        }

        // Cancelling the timer discards any tasks scheduled on it.
        if (timer != null) {
            timer.cancel();
        }

    }

    @Override
    public void onEvent(SceneRefreshModel reloadEvent) {
        reloadScenes();
    }

    @Override
    public void onEvent(SceneListModifyModel updateEvent) {
        //场景列表更新
        sceneListModel.registerFamilyListener();
    }

    @Override
    public void onEventMainThread(CodeHolder msg) {
        // Only code 909 reloads scenes; every other code is ignored.
        switch (msg.getCode()) {
            case 909:
                reloadScenes();
                break;
        }
    }


    @Override
    public void onEvent(SceneListRefreshEvent evnet) {
        // Silent refresh events leave the view as it is.
        if (!evnet.isSilent()) {
            sceneListView.updateSceneList();
        }
    }

    /**
     * Always re-registers the family listener without a loading indicator. The scene-limit fetch
     * follows only when a current family id is set: with id 0 nothing else is requested, and with
     * id 42, fetchSceneNumLimit(42) runs.
     */
    public void reloadScenes() {
        loadScenes(false);
        if (LightSceneHelper.getCurrentFamilyId() == 0) {
            return;
        }
        loadRoomScenes(LightSceneHelper.getCurrentFamilyId());
    }

    /**
     * Asks the model for the scene count limit of the given home.
     */
    public void loadRoomScenes(long homeId) {
        sceneListModel.fetchSceneNumLimit(homeId);
    }

    public final void handleNetworkStatus(boolean isCMOK) {
        if (isCMOK) {
            // The -1 is never used as a resource, because a fine network only hides the tip.
            showNetworkTip(true, -1);
        } else {
            showNetworkTip(false, com.syteno.stencil.R.string.ty_no_net_info);
        }
    }

    public final void showNetworkTip(boolean isNetworkFine, int resId) {
        if (isNetworkFine) {
            sceneListView.hideNetWorkTipView();
        } else {
            sceneListView.showNetWorkTipView(resId);
        }
    }


    /**
     * Returns true whenever the toolbar has any item, and false when it has none.
     */
    public boolean isHomeToolbarVisible() {
        HomeToolbarItem tmpHomeToolbarItem = TuyaHomeToolbar.getInstance().getToolbarItem();
        if (null != tmpHomeToolbarItem) {
            tmpHomeToolbarItem.getConfig();
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onEvent(NetWorkStatusEventModel networkStatus) {
        // The tip follows every status event, but only a regained connection triggers a reload;
        // losing it keeps the current list.
        handleNetworkStatus(networkStatus.isAvailable());
        if (networkStatus.isAvailable()) {
            reloadScenes();
        }
    }

    @Override
    public void onEvent(RoomSwitchEvent roomSwitchEvent) {
        List<RoomSceneBean> rooms = LightSceneRepository.getInstance().getRooms();
        // A null room list or an empty room id does nothing.
        if (null == rooms || TextUtils.isEmpty(roomSwitchEvent.getRoomId())) {
            return;
        }
        for (int index = 0; index < rooms.size(); index++) {
            // Room ids are numeric, so each is turned into a string before it is compared with the
            // event's id; roomId "12" matching the room at index 3 switches to tab 3. The loop
            // does not stop at a match, so every matching index is switched to in turn.
            if (TextUtils.equals(roomSwitchEvent.getRoomId(), String.valueOf(rooms.get(index).getRoomBean().getRoomId()))) {
                sceneListView.switchTabByPos(index, true);
            }
        }
    }

    @Override
    public void onEvent(ScenePageModel pageModel) {
        if (sceneListView instanceof Fragment) {
        }
    }

    @Override
    public void onEvent(NameFlag flag) {

    }

    @Override
    public void onEvent(RecommendDismissEvent event) {
        // Shows the not-interested toast, using the activity as the context.
        ToastUtils.showToast(activity, activity.getString(R.string.ty_scene_recom_not_interest_toast));
    }

}
