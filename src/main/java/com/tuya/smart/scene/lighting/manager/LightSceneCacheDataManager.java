/*
 * Keeps one shared in-memory cache of the current family's lighting scenes, reached through
 * getInstance. fetchAllScenes requests every scene. groupScenes then sorts them into manual scenes
 * (no conditions), automatic scenes, and per-room entries ordered by display order.
 * attachRoomNames writes converted copies into SceneCacheManager's shared map, and finally the
 * listener receives the new lists. sceneMap keeps gathering scenes by id across all of these
 * calls, and fetchSceneDetail adds detail results marked as cached. setCurrentScene stores a
 * working copy of a scene and rebuilds gwSceneIds from its actions. Icons and situations are
 * fetched separately into their own fields.
 */
package com.tuya.smart.scene.lighting.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.enums.TuyaLightSceneType;
import com.tuya.sdk.scene.TuyaLightSceneSdk;
import com.tuya.smart.common.light.SceneConditionHelper;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.SceneConverter;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneIdBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightSceneCacheDataManager {
    public List<LightSmartSceneBean> manualScenes = new ArrayList<>(); // 手动场景
    public List<LightSmartSceneBean> automaticScenes = new ArrayList<>(); // 自动场景
    /**
     * Replaced as a whole by each groupScenes call and sorted by room display order.
     */
    public List<RoomSceneBean> roomScenes = new ArrayList<>(); // 分组整合房间之后的场景数据
    /**
     * Keyed by the room id written as a decimal string, so room 1024 is stored under "1024".
     */
    public Map<String, RoomSceneBean> roomSceneMap = new HashMap<>(); // 房间id对应场景信息
    /**
     * Nothing here removes entries. A later put with the same id replaces the earlier scene.
     */
    public Map<String, LightSmartSceneBean> sceneMap = new HashMap<>(); // 场景map，key为场景id
    /**
     * Keyed by gateway id and rebuilt from scratch on each setCurrentScene call.
     */
    public Map<String, SceneIdBean> gwSceneIds = new HashMap<>(); // scene id
    /**
     * One list object that fetchSituations refills in place, so a list already handed to a
     * listener changes on the next fetch.
     */
    public List<TuyaLightSceneSituationBean> situations = new ArrayList<>();
    /**
     * defaultIcons and clickIcons stay empty until loadIcons succeeds, then they are replaced by
     * the result's lists.
     */
    public List<String> defaultIcons = new ArrayList<>();
    public List<String> clickIcons = new ArrayList<>();
    public LightSmartSceneBean currentScene;

    public List<String> getDefaultIcons() {
        return defaultIcons;
    }

    public List<RoomSceneBean> getRoomScenes() {
        return roomScenes;
    }

    public List<String> getClickIcons() {
        return clickIcons;
    }

    /**
     * A later scene with the same id replaces an earlier one in sceneMap.
     */
    public void cacheScenes(List<TuyaLightSceneBean> data) {
        for (TuyaLightSceneBean sceneBean : data) {
            LightSmartSceneBean scene = new LightSmartSceneBean(sceneBean);
            sceneMap.put(scene.getId(), scene);
        }
    }

    /**
     * For each scene, looks up the owner's home and renames the converted copy "Room-Scene" when
     * its parent region id equals a room id. For example, room "Kitchen" with scene "Dinner"
     * becomes "Kitchen-Dinner". A non-numeric owner or region id throws inside the try and is only
     * printed, and the copy is still stored under its actual rule id with its converted name.
     */
    public void attachRoomNames(List<TuyaLightSceneBean> data) {
        Map<String, SmartSceneBean> map = SceneCacheManager.getInstance().getSceneMap();
        for (TuyaLightSceneBean tuyaLightSceneBean : data) {
            SmartSceneBean bean = SceneConverter.convert(tuyaLightSceneBean);
            try {
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(Long.parseLong(tuyaLightSceneBean.getOwnerId())).getHomeBean();
                if (homeBean != null) {
                    List<RoomBean> roomBeans = homeBean.getRooms();
                    // The loop does not stop at a match, so if several rooms share the id, the
                    // last one names the scene.
                    for (int i = 0; i < roomBeans.size(); i++) {
                        if (Long.parseLong(tuyaLightSceneBean.getParentRegionId()) == roomBeans.get(i).getRoomId()) {
                            bean.setName(roomBeans.get(i).getName() + "-" + tuyaLightSceneBean.getName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put(tuyaLightSceneBean.getActualRuleId(), bean);

        }
    }

    public static class SingletonHolder {
        /**
         * The instance is created when SingletonHolder is first initialised, which the JVM does
         * only once.
         */
        public static final LightSceneCacheDataManager INSTANCE = new LightSceneCacheDataManager();

        public static LightSceneCacheDataManager getInstance() {
            return INSTANCE;
        }
    }

    public static LightSceneCacheDataManager getInstance() {

        return SingletonHolder.getInstance();
    }

    /**
     * 获取场景信息
     *
     * @return 场景信息
     */
    public LightSmartSceneBean getCurrentScene() {
        // On first use an empty scene is created and the pre-conditions request is made with null.
        // Later calls return that same object until setCurrentScene replaces it.
        if (currentScene == null) {
            currentScene = new LightSmartSceneBean();
            SceneConditionHelper.getInstance().getPreConditions(null);
        }

        return currentScene;
    }


    /**
     * 缓存场景信息
     *
     * @param scene
     */
    public void setCurrentScene(LightSmartSceneBean scene) {

        // Cleared first, so only the gateway ids of this scene remain, even when the scene has no
        // actions.
        gwSceneIds.clear();
        LightSmartSceneBean sceneCopy = new LightSmartSceneBean();
        if (scene.getActions() != null) {
            // The actions go into a new list, and the conditions below do too. Adding to or
            // removing from the copy's lists leaves the source's lists unchanged, but the action
            // and condition objects themselves are shared.
            List<TuyaLightSceneActionBean> list = new ArrayList<>(scene.getActions());
            sceneCopy.setActions(list);
            for (TuyaLightSceneActionBean actionBean : list) { // 提取网关场景ID
                Map<String, Object> map = actionBean.getExtraProperty();
                // The gwId value must be a CharSequence or null for this cast. Actions with a
                // missing or empty gwId are skipped, and a later action with the same gwId
                // replaces the earlier entry.
                if (map != null && !TextUtils.isEmpty((CharSequence) map.get("gwId"))) {
                    SceneIdBean gwId = new SceneIdBean();
                    gwId.setGwId(String.valueOf(map.get("gwId")));
                    // String.valueOf turns a missing gid or sid into the text "null".
                    gwId.setGid(String.valueOf(map.get("gid")));
                    gwId.setSid(String.valueOf(map.get("sid")));
                    gwSceneIds.put(gwId.getGwId(), gwId);
                }
            }
        }

        // Only the fields set from here to the end are carried over; any other field keeps the
        // default of the new bean.
        sceneCopy.setBackground(scene.getBackground());
        if (scene.getConditions() != null) {
            sceneCopy.setConditions(new ArrayList<>(scene.getConditions()));
        }

        sceneCopy.setCode(scene.getCode());
        sceneCopy.setId(scene.getId());
        sceneCopy.setName(scene.getName());
        sceneCopy.setMatchType(scene.getMatchType());
        sceneCopy.setBoundForPanel(scene.isBoundForPanel());
        sceneCopy.setEnabled(scene.isEnabled());
        sceneCopy.setTop(scene.isTop());
        sceneCopy.setLocalLinkage(scene.isLocalLinkage());
        sceneCopy.setNewLocalScene(scene.isNewLocalScene());
        sceneCopy.setRecommended(scene.isRecommended());
        sceneCopy.setDisableTime(scene.getDisableTime());
        sceneCopy.setCoverColor(scene.getCoverColor());
        sceneCopy.setCoverIcon(scene.getCoverIcon());
        sceneCopy.setStar(scene.getStar());
        sceneCopy.setRecommandDes(scene.getRecommandDes());
        sceneCopy.setBoundForWiFiPanel(scene.isBoundForWiFiPanel());
        sceneCopy.setPanelType(scene.getPanelType());
        sceneCopy.setCached(scene.isCached());
        sceneCopy.setParentRegionId(scene.getParentRegionId());
        sceneCopy.setIcon(scene.getIcon());
        sceneCopy.setClickIcon(scene.getClickIcon());
        sceneCopy.setSort(scene.getSort());
        sceneCopy.setSceneType(scene.getSceneType());

        sceneCopy.setBrightVisiable(scene.isBrightVisiable());
        sceneCopy.setBrightPercent(scene.getBrightPercent());
        currentScene = sceneCopy;
    }

    /**
     * 请求获取icon
     */
    public void loadIcons() {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().lightSceneIcons(LightSceneHelper.getCurrentFamilyId(), new ITuyaLightResultCallback<TuyaLightSceneIconsBean>() {
            @Override
            public void onSuccess(TuyaLightSceneIconsBean result) {
                // A null result leaves the previous icon lists. A failure does nothing, so the
                // lists stay empty or keep the values from an earlier success.
                if (result != null) {
                    defaultIcons = result.getDefaultList();
                    clickIcons = result.getClickList();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });
    }

    public interface SceneDataRequestListener {
        void onSuccess(List<LightSmartSceneBean> manualScenes, List<LightSmartSceneBean> automaticScenes);

        void onError(String errorCode, String errorMsg);
    }

    public interface SceneAppearanceListener {
    }

    public interface SituationRequestListener {
        void onSuccess(List<TuyaLightSceneSituationBean> beans);

        void onError(String errorCode, String errorMsg);
    }

    public void fetchAllScenes(HomeBean homeBean, SceneDataRequestListener listener) {
        // With family id 0 the method returns before any request, so the listener gets neither
        // callback.
        if (LightSceneHelper.getCurrentFamilyId() == 0) return;
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getAllLightSceneList(LightSceneHelper.getCurrentFamilyId(), new ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onSuccess(ArrayList<TuyaLightSceneBean> result) {
                // Grouping must finish before the listener runs, because it assigns the
                // manualScenes and automaticScenes fields that are passed to the listener.
                groupScenes(homeBean, result);
                attachRoomNames(result);
                listener.onSuccess(manualScenes, automaticScenes);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 请求真实场景ID的详细数据
     *
     * @param realSceneId
     * @param listener
     */
    public void fetchSceneDetail(String realSceneId, SceneDataDetailRequestListener listener) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getLightSceneDetail(LightSceneHelper.getCurrentFamilyId(), realSceneId, new ITuyaLightResultCallback<TuyaLightSceneBean>() {
            @Override
            public void onSuccess(TuyaLightSceneBean result) {
                // The detail scene is marked as cached and replaces any entry with the same id
                // from the list fetch. The listener may be null.
                LightSmartSceneBean scene = new LightSmartSceneBean(result);
                scene.setCached(true);
                sceneMap.put(scene.getId(), scene);
                if (listener != null) {
                    listener.onSuccess(scene);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }
        });

    }

    public interface SceneDataDetailRequestListener {
        void onSuccess(LightSmartSceneBean scene);

        void onError(String errorCode, String errorMsg);
    }

    /**
     * 将请求的场景数据按照以下规则分组
     * 手动场景：无条件的为手动场景
     * 自动场景：有条件的为自动场景
     * 房间场景：对手动场景按照房间分组
     * 缓存：全量场景Map，方便通过ID快速查询场景信息
     *
     * @param homeBean
     * @param scenes
     */
    public void groupScenes(HomeBean homeBean, List<TuyaLightSceneBean> scenes) {
        // Results go into local lists and are assigned to the fields only at the end, so the
        // fields keep their previous lists while grouping runs.
        List<LightSmartSceneBean> manualScenes = new ArrayList<>();
        List<LightSmartSceneBean> automaticScenes = new ArrayList<>();
        List<RoomSceneBean> roomSceneBeans = new ArrayList<>();

        // Passing false marks every fetched scene as not recommended.
        partitionScenes(scenes, manualScenes, automaticScenes, false);

        // Rooms missing from this home must not keep their old entries.
        roomSceneMap.clear();
        // With a null home or a null room list, roomSceneMap stays empty and roomScenes becomes an
        // empty list.
        if (homeBean != null) {
            List<RoomBean> roomBeans = homeBean.getRooms();
            if (roomBeans != null) {
                for (RoomBean roomBean : roomBeans) {
                    RoomSceneBean roomSceneBean = new RoomSceneBean();
                    List<LightSmartSceneBean> smartSceneBeans = new ArrayList<>();
                    for (LightSmartSceneBean scene : manualScenes) {
                        // The room id is compared as a string with the scene's parent region id,
                        // so room 1024 matches "1024". Manual scenes whose region matches no room
                        // appear only in manualScenes.
                        if (TextUtils.equals(scene.getParentRegionId(), String.valueOf(roomBean.getRoomId()))) {
                            // An all-on scene supplies onCode and an all-off scene supplies
                            // offCode; every other type goes into the room's list. When a room has
                            // two all-on scenes, the later one's code wins.
                            if (scene.getSceneType() == TuyaLightSceneType.AllOn.getValue()) {
                                roomSceneBean.setOnCode(scene.getCode());
                            } else if (scene.getSceneType() == TuyaLightSceneType.AllOff.getValue()) {
                                roomSceneBean.setOffCode(scene.getCode());
                            } else {
                                smartSceneBeans.add(scene);
                            }
                        }
                    }
                    roomSceneBean.setRoomBean(roomBean);
                    roomSceneBean.setSmartSceneBean(smartSceneBeans);
                    roomSceneBeans.add(roomSceneBean);
                    roomSceneMap.put(String.valueOf(roomBean.getRoomId()), roomSceneBean);
                }
            }
        }

        // 按照房间的displayOrder进行排序
        Collections.sort(roomSceneBeans, new Comparator<RoomSceneBean>() {
            @Override
            public int compare(RoomSceneBean o1, RoomSceneBean o2) {
                // Sorts by ascending display order, so orders 3, 1, 2 become 1, 2, 3. Comparing
                // the values, rather than subtracting them, cannot overflow. Collections.sort is
                // stable, so rooms with equal orders keep their room-list order.
                return o1.getRoomBean().getDisplayOrder() > o2.getRoomBean().getDisplayOrder() ? 1
                        : (o1.getRoomBean().getDisplayOrder() < o2.getRoomBean().getDisplayOrder() ? -1 : 0);
            }
        });

        this.roomScenes = roomSceneBeans;
        this.manualScenes = manualScenes;
        this.automaticScenes = automaticScenes;
    }

    /**
     * 分组场景
     *
     * @param scenes
     * @param manualScenes
     * @param automaticScenes
     * @param isRecommend
     */
    @NonNull
    public final void partitionScenes(List<TuyaLightSceneBean> scenes, List<LightSmartSceneBean> manualScenes, List<LightSmartSceneBean> automaticScenes, boolean isRecommend) {
        // Appends to the given lists without clearing them, and registers every scene in sceneMap
        // under its source scene id.
        for (TuyaLightSceneBean scene : scenes) {

            LightSmartSceneBean bean = new LightSmartSceneBean(scene);
            bean.setRecommended(isRecommend);

            // A null or empty condition list makes a manual scene; any condition makes it
            // automatic.
            boolean hasCondition = false;
            if (scene.getConditions() != null && scene.getConditions().size() != 0)
                hasCondition = true;

            if (!hasCondition) {
                manualScenes.add(bean);
            } else {
                automaticScenes.add(bean);
            }
            sceneMap.put(scene.getSceneId(), bean);
        }
    }

    /**
     * 根据房间id获取对应房间场景
     *
     * @param roomId 房间id
     * @return 房间场景
     */
    public RoomSceneBean getRoomScene(String roomId) {
        // Returns null for an unknown room id or before groupScenes has run.
        return roomSceneMap.get(roomId);
    }

    /**
     * 请求获取场景的情景配置
     *
     * @param sceneId
     */
    public void fetchSituations(String sceneId, SituationRequestListener listener) {
        TuyaLightSceneSdk.getTuyaLightSceneManagerInstance().getLightSceneSituationList(LightSceneHelper.getCurrentFamilyId(), sceneId, new ITuyaLightResultCallback<ArrayList<TuyaLightSceneSituationBean>>() {
            @Override
            public void onSuccess(ArrayList<TuyaLightSceneSituationBean> result) {
                // Refilled in place and then passed to the listener. A failure leaves the previous
                // situations untouched.
                situations.clear();
                situations.addAll(result);
                listener.onSuccess(situations);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                listener.onError(errorCode, errorMessage);
            }
        });
    }
}
