/*
 * Implements the light-scene API as one shared instance that turns each call into a request on a
 * single LightingSceneBusiness and relays the reply to the caller's ITuyaLightResultCallback. Most
 * methods skip that callback when it is null. Most methods convert their arguments with
 * LightSceneTransformBean, send them, and pass the result or the response's error code and message
 * straight through. Area listing is the longest path: rooms come from local home data or a
 * home-detail fetch, the server is then asked for supported products and group support, and
 * fillCheckBeans builds a sorted area list with at most one room marked. The two scene-list
 * methods store each successful list in preferences and in LightTuyaHomeSceneDataManager, and read
 * that stored copy back when the request fails.
 */
package com.tuya.sdk.scene;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.api.ITuyaLightSceneManager;
import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.bean.LightSupportProductBean;
import com.tuya.sdk.scene.business.LightingSceneBusiness;
import com.tuya.sdk.scene.presenter.LightTuyaHomeSceneDataManager;
import com.tuya.sdk.scene.utils.LightSceneTransformBean;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.api.ITuyaHomePlugin;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Per-call area state lives in the isDefaultChecked field, so the one instance handed out by
 * getInstance shares it across every caller.
 */
public class TuyaLightSceneManager implements ITuyaLightSceneManager {

    /**
     * Every request this class makes goes through this object; it is created with the instance and
     * released by onDestroy.
     */
    public LightingSceneBusiness mLightingBusiness;
    /**
     * Set by fillCheckBeans once a room has been marked, so later rooms in the same pass stay
     * unchecked; reset to false at the start of each pass and shared by all calls on this
     * instance.
     */
    public boolean isDefaultChecked = false;
    /**
     * Lazily created shared instance, guarded by the class lock in getInstance.
     */
    public static TuyaLightSceneManager mTuyaLightHomeSceneManager = null;
    /**
     * Preference key holding the JSON of the last scene list received by getAllLightSceneList or
     * getLightSceneList, read back when either request fails.
     */
    public static final String LIGHT_SCENE_DATA = "light_scene_data";

    public TuyaLightSceneManager() {
        mLightingBusiness = new LightingSceneBusiness();
    }

    /**
     * Creates the instance on the first call while holding the class monitor, so threads racing
     * here all get the same object; later calls return it unchanged.
     */
    public static TuyaLightSceneManager getInstance() {
        synchronized (TuyaLightSceneManager.class) {
            if (mTuyaLightHomeSceneManager == null) {
                mTuyaLightHomeSceneManager = new TuyaLightSceneManager();
            }
            return mTuyaLightHomeSceneManager;
        }
    }

    /**
     * Packs type, scheduler mode and actions into one preview bean and sends it for the given
     * home; the callback receives the server result, or the response's error code and message.
     */
    @Override
    public void previewLightScene(long homeId, List<TuyaLightSceneActionBean> actions, String type, TuyaLightScenePreviewType isScheduler, final ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> callback) {
        LightingScenePreviewBean previewBean = LightSceneTransformBean.createLightSceneActionBean(type,isScheduler, actions);
        mLightingBusiness.lightingScenePreview(homeId, previewBean, new Business.ResultListener<TuyaLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean result, String s) {
                if (callback != null) {
                    // Only the response's code and message are forwarded; the result object passed
                    // to onFailure is dropped.
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Builds the area list for a home from its rooms. Rooms are first read from locally held home
     * data, and the home detail is fetched only when that gives null or no rooms. Unlike most
     * methods here, the callback is used without a null check, so callers must pass one.
     */
    @Override
    public void requestAreas(long homeId, final ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> callback) {
        List<RoomBean> rooms = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId);
        if (rooms == null || rooms.isEmpty()) {
            ITuyaHomePlugin plugin = PluginManager.service(ITuyaHomePlugin.class);
            // Slip mended: with no home plugin, or a home without rooms, the callback was never
            // invoked, so the caller waited for ever; now it gets an error or an empty list.
            if (plugin == null) {
                callback.onFailure("NO_HOME_PLUGIN", "home plugin unavailable");
            } else {
                plugin.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                    @Override
                    public void onSuccess(HomeBean home) {
                        // Reads rooms from the freshly fetched home, since the local list was null
                        // or empty.
                        List<RoomBean> rooms = home.getRooms();
                        if (rooms == null || rooms.isEmpty()) {
                            // A fetched home with no rooms ends the request with an empty list
                            // rather than an error.
                            callback.onSuccess(new ArrayList<TuyaLightAreaBean>());
                        } else {
                            // With appType equal to 10, the server product filter is skipped:
                            // fillCheckBeans gets null support data and groups are always
                            // included. Any other value goes through getLightProductIds.
                            if (TuyaLightSceneSdk.appType == 10) {
                                fillCheckBeans(rooms, null, true, callback);
                            } else {
                                getLightProductIds(rooms, callback);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
            }
        } else {
            // Same branch as on the fetched-home path, run here on the locally held rooms.
            if (TuyaLightSceneSdk.appType == 10) {
                fillCheckBeans(rooms, null, true, callback);
            } else {
                getLightProductIds(rooms, callback);
            }
        }
    }

    /**
     * 过滤出房间中支持LightSceneSdk的产品ID
     */
    private void getLightProductIds(
            final List<RoomBean> rooms,
            final ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> callback) {
        // Collects each product id once, in first-seen order across all rooms; devices with
        // products p1, p2, p1 give [p1, p2]. Rooms with a null or empty device list add nothing.
        List<String> productIds = new ArrayList<>();
        for (RoomBean roomBean : rooms) {
            List<DeviceBean> deviceList = roomBean.getDeviceList();
            if (deviceList != null && !deviceList.isEmpty()) {
                for (DeviceBean deviceBean : deviceList) {
                    if (!productIds.contains(deviceBean.getProductId())) {
                        productIds.add(deviceBean.getProductId());
                    }
                }
            }
        }

        // Two requests run in sequence, the supported-product filter and then the group-support
        // check. The rooms are filled only when both succeed, and a failure at either step reaches
        // the callback with that response's code and message.
        mLightingBusiness.filterLightProductIds(productIds, new Business.ResultListener<LightSupportProductBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, LightSupportProductBean result, String s) {
                callback.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final LightSupportProductBean result, String s) {
                mLightingBusiness.isSupportGroup(new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        callback.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean isSupport, String s) {
                        // Combines the supported products from the first reply with the group flag
                        // from the second.
                        fillCheckBeans(rooms, result, isSupport, callback);
                    }
                });
            }
        });
    }

    /**
     * 过滤出房间中支持SDK的设备列表
     */
    private void fillCheckBeans(List<RoomBean> rooms, LightSupportProductBean result, boolean isSupport, final ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> callback) {
        // Resetting here lets each pass pick its own default room; from here on the flag carries
        // from one room to the next in the loop below.
        isDefaultChecked = false;
        ArrayList<TuyaLightAreaBean> areaBeans = new ArrayList<>();

        //遍历所有房间
        for (RoomBean room : rooms) {
            TuyaLightAreaBean areaBean = new TuyaLightAreaBean(room);
            areaBean.setChecked(false);
            // Once an earlier room has been marked, this branch keeps later rooms unchecked and
            // only filters them. Example: rooms A (nothing supported), B and C (each with a
            // supported device) give A unchecked, B checked, C unchecked, so at most one room is
            // marked per pass.
            if (isDefaultChecked) {
                //房间中的设备
                List<DeviceBean> deviceList = room.getDeviceList();
                List<DeviceBean> supportBeans = new ArrayList<>();

                // A device is kept only if isSupportLight accepts it against the support data; a
                // room with a null or empty device list gets an empty list, never null.
                if (deviceList != null && !deviceList.isEmpty()) {
                    for (DeviceBean device : deviceList) {
                        //过滤出房间中支持SDK的设备
                        if (LightSceneTransformBean.isSupportLight(device, result)) {
                            supportBeans.add(device);
                        }
                    }
                }
                areaBean.setDeviceList(supportBeans);

                //房间中的群组
                List<GroupBean> groupList = new ArrayList<>();
                // Groups are copied only when group support was reported; otherwise the room gets
                // an empty group list.
                if (isSupport) {
                    List<GroupBean> list = room.getGroupList();
                    if (list != null && !list.isEmpty()) {
                        for (GroupBean bean : list) {
                            groupList.add(bean);
                        }
                    }
                }
                areaBean.setGroupList(groupList);
            } else {
                //房间中的设备
                List<DeviceBean> deviceList = room.getDeviceList();
                List<DeviceBean> supportBeans = new ArrayList<>();
                if (deviceList != null && !deviceList.isEmpty()) {
                    for (DeviceBean device : deviceList) {
                        //过滤出房间中支持SDK的设备
                        if (LightSceneTransformBean.isSupportLight(device, result)) {
                            // The first supported device both marks this room and sets the flag
                            // that leaves every later room unchecked.
                            supportBeans.add(device);
                            //房间中存在支持SDK的设备列表，则默认选中该房间
                            isDefaultChecked = true;
                            areaBean.setChecked(true);
                        }
                    }
                }
                areaBean.setDeviceList(supportBeans);

                //房间中的群组
                List<GroupBean> groupList = new ArrayList<>();
                // When groups are supported, any group at all marks the room, even if none of its
                // devices passed the filter.
                if (isSupport) {
                    List<GroupBean> list = room.getGroupList();
                    if (list != null && !list.isEmpty()) {
                        for (GroupBean bean : list) {
                            groupList.add(bean);
                            //房间中存在群组，则默认选中该房间
                            isDefaultChecked = true;
                            areaBean.setChecked(true);
                        }
                    }
                }
                areaBean.setGroupList(groupList);
            }

            // Orders devices by display order, lowest first. Collections.sort is stable, so equal
            // orders keep their order in the room; orders 3, 1, 2 become 1, 2, 3.
            List<DeviceBean> deviceList = areaBean.getDeviceList();
            Collections.sort(deviceList, new Comparator<DeviceBean>() {
                @Override
                public int compare(DeviceBean o1, DeviceBean o2) {
                    return o1.getDisplayOrder() > o2.getDisplayOrder() ? 1
                            : (o1.getDisplayOrder() < o2.getDisplayOrder() ? -1 : 0);
                }
            });
            areaBean.setDeviceList(deviceList);

            // Groups are ordered the same way; the list is never null because both branches above
            // set a fresh one.
            List<GroupBean> groupList = areaBean.getGroupList();
            Collections.sort(groupList, new Comparator<GroupBean>() {
                @Override
                public int compare(GroupBean o1, GroupBean o2) {
                    return o1.getDisplayOrder() > o2.getDisplayOrder() ? 1
                            : (o1.getDisplayOrder() < o2.getDisplayOrder() ? -1 : 0);
                }
            });
            areaBean.setGroupList(groupList);

            // Every room is added, including rooms left with no supported devices and no groups.
            areaBeans.add(areaBean);
        }

        // The whole list is delivered in one call once every room has been processed.
        callback.onSuccess(areaBeans);
    }

    /**
     * Builds a new scene bean from name, icon, background and actions, with null in its third
     * argument, and sends it as a create request; the callback gets the scene the server returns.
     */
    @Override
    public void createLightScene(long homeId, String name, String icon, String background, List<TuyaLightSceneActionBean> actionList, final ITuyaLightResultCallback<TuyaLightSceneBean> callback) {
        TuyaLightSceneBean sceneBean = LightSceneTransformBean.createLightSceneBean(name, icon, null, background, actionList);
        mLightingBusiness.lightingSceneCreate(homeId, sceneBean, new Business.ResultListener<TuyaLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightSceneBean result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightSceneBean result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Wraps the actions with a brightness and a temperature value into a preview bean and sends it
     * to the bright-preview request.
     */
    @Override
    public void lightSceneBrightPreview(long homeId, List<TuyaLightSceneActionBean> actions, int bright, int temper, final ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> callback) {
        LightingScenePreviewBean sceneBean = LightSceneTransformBean.createLightSceneActionBean(bright, temper, actions);
        mLightingBusiness.lightingSceneBrightPreview(homeId, sceneBean, new Business.ResultListener<TuyaLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Sends the caller's bean unchanged through the same create request that createLightScene
     * uses, instead of building one from parts.
     */
    @Override
    public void editLightScene(long homeId, TuyaLightSceneBean sceneBean, final ITuyaLightResultCallback<TuyaLightSceneBean> callback) {
        mLightingBusiness.lightingSceneCreate(homeId, sceneBean, new Business.ResultListener<TuyaLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightSceneBean result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightSceneBean result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Fetches one scene by id and flags a non-null result as cached before handing it on.
     */
    @Override
    public void getLightSceneDetail(long homeId, String sceneId, final ITuyaLightResultCallback<TuyaLightSceneBean> callback) {
        mLightingBusiness.getLightingSceneDetail(homeId, sceneId, new Business.ResultListener<TuyaLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightSceneBean result, String s) {
                if (callback != null) {
                    try {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } catch (Exception e) {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightSceneBean result, String s) {
                // A null result skips the flag but is still passed to the callback.
                if (result != null) {
                    result.setCached(true);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Requests the home's scenes with null as the type, then stores the list or falls back to the
     * stored one in the same way as getLightSceneList.
     */
    @Override
    public void getAllLightSceneList(long homeId, final ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> callback) {
        mLightingBusiness.getLightingSceneListByParentId(homeId,null, new Business.ResultListener<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> result, String s) {
                if (callback != null) {
                    // On failure the last stored list is used: it is parsed, each scene is put
                    // into LightTuyaHomeSceneDataManager, and the list is delivered as a success.
                    // No stored text, a parse error, or a parse yielding null each end in
                    // onFailure with the request's code and message.
                    String data = PreferencesUtil.getString(LIGHT_SCENE_DATA);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            List<TuyaLightSceneBean> lightSceneBeans = JSON.parseArray(data, TuyaLightSceneBean.class);
                            if (lightSceneBeans != null) {
                                for (TuyaLightSceneBean bean : lightSceneBeans) {
                                    LightTuyaHomeSceneDataManager.getInstance().putSceneData(bean);
                                }
                            }

                            ArrayList<TuyaLightSceneBean> sceneBeans = new ArrayList<>();
                            // If the parse returned null, this call throws inside the try and the
                            // catch below reports the request failure.
                            sceneBeans.addAll(lightSceneBeans);
                            callback.onSuccess(sceneBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    } else {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> result, String s) {
                if (callback != null) {
                    // The caller is answered first; the scene data manager and the stored JSON are
                    // updated afterwards, and any failure there is only printed. Nothing is stored
                    // when the callback is null.
                    callback.onSuccess(result);
                    if (result != null) {
                        try {
                            for (TuyaLightSceneBean bean : result) {
                                LightTuyaHomeSceneDataManager.getInstance().putSceneData(bean);
                            }
                            // Overwrites the single stored list whatever the home or type, so a
                            // later fallback returns whichever list was saved last.
                            PreferencesUtil.set(LIGHT_SCENE_DATA, JSON.toJSONString(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getAllLightSceneList, except that the nullable type is passed on to the
     * request.
     */
    public void getLightSceneList(long homeId, @Nullable String type, final ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> callback) {
        mLightingBusiness.getLightingSceneListByParentId(homeId, type, new Business.ResultListener<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> result, String s) {
                if (callback != null) {
                    // Fallback to the stored list, with the same outcomes as in
                    // getAllLightSceneList.
                    String data = PreferencesUtil.getString(LIGHT_SCENE_DATA);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            List<TuyaLightSceneBean> lightSceneBeans = JSON.parseArray(data, TuyaLightSceneBean.class);
                            if (lightSceneBeans != null) {
                                for (TuyaLightSceneBean bean : lightSceneBeans) {
                                    LightTuyaHomeSceneDataManager.getInstance().putSceneData(bean);
                                }
                            }

                            ArrayList<TuyaLightSceneBean> sceneBeans = new ArrayList<>();
                            sceneBeans.addAll(lightSceneBeans);
                            callback.onSuccess(sceneBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    } else {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> result, String s) {
                if (callback != null) {
                    // Answered before storing, exactly as in getAllLightSceneList.
                    callback.onSuccess(result);
                    if (result != null) {
                        try {
                            for (TuyaLightSceneBean bean : result) {
                                LightTuyaHomeSceneDataManager.getInstance().putSceneData(bean);
                            }
                            // Shares the preference key with getAllLightSceneList, so a list
                            // filtered by type replaces the stored full list.
                            PreferencesUtil.set(LIGHT_SCENE_DATA, JSON.toJSONString(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the scene icon set for the home and relays it.
     */
    @Override
    public void lightSceneIcons(long homeId, final ITuyaLightResultCallback<TuyaLightSceneIconsBean> callback) {
        mLightingBusiness.lightingSceneIons(homeId, new Business.ResultListener<TuyaLightSceneIconsBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightSceneIconsBean result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightSceneIconsBean result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Sends the scene ids in the caller's order together with the type; the callback gets the
     * server's returned scene list.
     */
    @Override
    public void sortLightScene(long homeId, String type, List<String> sceneBeans, final ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> callback) {
        mLightingBusiness.lightingSceneSort(homeId, type, sceneBeans, new Business.ResultListener<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Passes the id string as given to the schedule-binding request; the callback gets the
     * server's Boolean.
     */
    @Override
    public void lightSceneBindSchedule(long homeId, String ids, final ITuyaLightResultCallback<Boolean> callback) {
        mLightingBusiness.lightingSceneBindSchedule(homeId, ids, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getLightSceneFunctionList(long homeId, String functionId, final ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> callback) {
        // Asks by function id with 0L in the group slot; getLightSceneFunctionListByGroup uses the
        // same request keyed by group id instead.
        mLightingBusiness.getSceneFunctionList(homeId, functionId, 0L, new Business.ResultListener<ArrayList<TuyaLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void getLightSceneFunctionListByGroup(long homeId, long groupId, final ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> callback) {
        // Keyed by group id; the function id argument is fixed here rather than taken from the
        // caller.
        mLightingBusiness.getSceneFunctionList(homeId, "", groupId, new Business.ResultListener<ArrayList<TuyaLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Requests the situations for a single device id and relays them.
     */
    @Override
    public void getLightSceneSituationList(long homeId, String deviceId, final ITuyaLightResultCallback<ArrayList<TuyaLightSceneSituationBean>> callback) {
        mLightingBusiness.getSituationList(homeId, deviceId, new Business.ResultListener<ArrayList<TuyaLightSceneSituationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneSituationBean> result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneSituationBean> result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Group counterpart of getLightSceneSituationList, sent through its own request with the group
     * id.
     */
    public void getLightSceneSituationListByGroup(long homeId, long groupId, final ITuyaLightResultCallback<ArrayList<TuyaLightSceneSituationBean>> callback) {
        mLightingBusiness.getSituationListByGroup(homeId, groupId, new Business.ResultListener<ArrayList<TuyaLightSceneSituationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneSituationBean> result, String s) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneSituationBean> result, String s) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Releases the business object; the field still refers to it afterwards, so the shared
     * instance keeps the same object.
     */
    public void onDestroy() {
        if (mLightingBusiness != null) {
            mLightingBusiness.onDestroy();
        }
    }
}
