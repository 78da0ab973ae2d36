// The home scene manager of the SDK: smart scenes of a home through SmartSceneBusiness.
package com.tuya.sdk.scene;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.business.SmartSceneBusiness;
import com.tuya.sdk.scene.model.LightSceneModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.IDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Smart scenes of a home: create, sort, logs, condition kinds, weather places, recommended scenes
 * and the device lists of the scene editor (the light-rule device lists of LightSceneModel).
 * After a change the smart-update listeners are told, and the scene-list listeners get the
 * home's new list. onDestroy cancels the running calls and drops the shared instance.
 */
public class TuyaHomeSceneManager implements ITuyaHomeSceneManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built manager to
     * every thread.
     */
    private static volatile TuyaHomeSceneManager instance;

    private final SmartSceneBusiness mBusiness = new SmartSceneBusiness();
    private final LightSceneModel mLightSceneModel = new LightSceneModel();
    /**
     * Copy-on-write lists let onScenesChanged iterate a snapshot while listeners register or
     * unregister, even from inside a notification.
     */
    private final List<ISmartUpdateListener> mSmartUpdateListeners = new CopyOnWriteArrayList<>();
    private final List<IDevSceneListUpdateListener> mDevSceneListListeners = new CopyOnWriteArrayList<>();

    /**
     * Created lazily; after onDestroy has cleared it, the next call builds a fresh manager with
     * empty listener lists.
     */
    public static TuyaHomeSceneManager getInstance() {
        if (instance == null) {
            synchronized (TuyaHomeSceneManager.class) {
                if (instance == null) {
                    instance = new TuyaHomeSceneManager();
                }
            }
        }
        return instance;
    }

    /** The shared instance if there is one (no new one is made). */
    static TuyaHomeSceneManager peek() {
        return instance;
    }

    @Override
    public void getConditionListAll(long homeId, boolean showFence, String windSpeedUnit,
                                    ITuyaResultCallback<List<ConditionListBean>> callback) {
        mBusiness.getConditionList(homeId, showFence, windSpeedUnit, listener(callback));
    }

    /** A device action setting the dps: entity, name and icon from the device cache. */
    @Override
    public SceneTask createDpTask(String devId, Map<String, Object> tasks) {
        // Built locally with no network call; the task gets the "dpIssue" executor and the dps as
        // its executor property.
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setActionExecutor("dpIssue");
        // The map is copied, so later changes to the caller's map do not alter the task, and a
        // null map becomes an empty one.
        task.setExecutorProperty(tasks == null ? new HashMap<String, Object>() : new HashMap<>(tasks));
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        // With no device plugin, a null id or a device missing from the cache, name and icon stay
        // unset, but the task is still returned with its entity id.
        DeviceBean device = plugin == null || devId == null ? null : plugin.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            task.setEntityName(device.getName());
            task.setDevIcon(device.getIconUrl());
        }
        return task;
    }

    @Override
    public void getSceneConditionDevList(long homeId, int sourceType, final ITuyaResultCallback<List<DeviceBean>> callback) {
        mBusiness.getConditionDevList(homeId, sourceType, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> ids, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> ids, String apiName) {
                // the devices known to the device cache, in the cloud's order
                List<DeviceBean> devices = new ArrayList<>();
                ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
                // A missing device plugin or a null id list ends the loop at once, and the
                // callback gets an empty list.
                for (int i = 0; plugin != null && ids != null && i < ids.size(); i++) {
                    DeviceBean device = plugin.getDataInstance().getDeviceBean(ids.get(i));
                    if (device != null) {
                        devices.add(device);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(devices);
                }
            }
        });
    }

    @Override
    public void getTaskDevList(long homeId, final ITuyaResultCallback<List<DeviceBean>> callback) {
        mLightSceneModel.getTaskDevList(homeId, new ITuyaResultCallback<SceneTaskGroupDevice>() {
            @Override
            public void onSuccess(SceneTaskGroupDevice result) {
                if (callback != null) {
                    // A null result or null device list becomes an empty list, so on success the
                    // callback never gets null.
                    List<DeviceBean> devices = result == null ? null : result.getDevices();
                    callback.onSuccess(devices == null ? new ArrayList<DeviceBean>() : devices);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void getCityListByCountryCode(String countryCode, ITuyaResultCallback<List<PlaceFacadeBean>> callback) {
        mBusiness.getCityList(countryCode, listener(callback));
    }

    @Override
    public void getCityByLatLng(String lon, String lat, ITuyaResultCallback<PlaceFacadeBean> callback) {
        mBusiness.getCityByLatLng(lon, lat, listener(callback));
    }

    @Override
    public void getCityByCityIndex(long cityId, ITuyaResultCallback<PlaceFacadeBean> callback) {
        mBusiness.getCityById(cityId, listener(callback));
    }

    @Override
    public void createScene(final long homeId, String name, boolean stickyOnTop, String background, String displayColor,
                            String coverIcon, List<SceneCondition> conditions, List<SceneTask> tasks,
                            List<PreCondition> preConditions, int matchType, final ITuyaResultCallback<SceneBean> callback) {
        SceneBean bean = new SceneBean();
        bean.setName(name);
        bean.setStickyOnTop(stickyOnTop);
        bean.setBackground(background);
        bean.setDisplayColor(displayColor);
        bean.setCoverIcon(coverIcon);
        bean.setConditions(conditions);
        bean.setActions(tasks);
        bean.setPreConditions(preConditions);
        bean.setMatchType(matchType);
        // A new scene is always saved enabled, whatever the caller wants.
        bean.setEnabled(true);
        mBusiness.saveScene(homeId, bean, new Business.ResultListener<SceneBean>() {
            @Override
            public void onFailure(BusinessResponse response, SceneBean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, SceneBean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                // Notifying with the real home id lets the scene-list listeners get the reloaded
                // list; a failed save tells nobody.
                onScenesChanged(homeId);
            }
        });
    }

    @Override
    public void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback) {
        // changeListener reports to the caller and then notifies with this home, so the listeners
        // see the new order.
        mBusiness.sortScenes(homeId, sceneIds, changeListener(homeId, callback));
    }

    @Override
    public void getSceneLogs(long homeId, long startTime, long endTime, int size, String lastId, long lastRecordTime,
                             ITuyaResultCallback<SceneLogResBean> callback) {
        // lastId and lastRecordTime go to the cloud unchanged; they page on from the last record
        // of the previous page.
        mBusiness.getSceneLogs(homeId, startTime, endTime, size, lastId, lastRecordTime, listener(callback));
    }

    @Override
    public void getSceneLogDetail(long homeId, String eventId, long startTime, long endTime, int returnType,
                                  ITuyaResultCallback<ArrayList<SceneLogDetailBean>> callback) {
        mBusiness.getSceneLogDetail(homeId, eventId, startTime, endTime, returnType, listener(callback));
    }

    @Override
    public void recommendSceneRemove(long homeId, long recommendId, String sceneId, IResultCallback callback) {
        // Removing a recommendation and asking for more both notify through changeListener, but
        // triggering one uses resultListener and tells no listener.
        mBusiness.recommend(SmartSceneBusiness.RECOMMEND_REMOVE, homeId, recommendId, sceneId,
                changeListener(homeId, callback));
    }

    @Override
    public void recommendSceneTrigger(long homeId, long recommendId, String sceneId, IResultCallback callback) {
        mBusiness.recommend(SmartSceneBusiness.RECOMMEND_TRIGGER, homeId, recommendId, sceneId, resultListener(callback));
    }

    @Override
    public void requestRecomMore(long homeId, IResultCallback callback) {
        // The "more" request has no recommendation or scene, so it sends 0 and null for them.
        mBusiness.recommend(SmartSceneBusiness.RECOMMEND_MORE, homeId, 0, null, changeListener(homeId, callback));
    }

    @Override
    public void recommendSceneSave(final long homeId, long recommendId, SceneBean sceneBean, final IResultCallback callback) {
        mBusiness.recommendSave(homeId, recommendId, sceneBean, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            // The JSONObject the cloud returns is dropped; the caller only hears success, then the
            // home's listeners are told.
            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
                onScenesChanged(homeId);
            }
        });
    }

    @Override
    public void registerSmartUpdateListener(ISmartUpdateListener listener) {
        // null and a listener already registered are ignored, so each listener is told at most
        // once per change.
        if (listener != null && !mSmartUpdateListeners.contains(listener)) {
            mSmartUpdateListeners.add(listener);
        }
    }

    @Override
    public void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
        mSmartUpdateListeners.remove(listener);
    }

    @Override
    public void reisterDevSceneListUpdateListener(IDevSceneListUpdateListener listener) {
        if (listener != null && !mDevSceneListListeners.contains(listener)) {
            mDevSceneListListeners.add(listener);
        }
    }

    @Override
    public void unRegisterDevSceneListUpdateListener(IDevSceneListUpdateListener listener) {
        mDevSceneListListeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        // Running calls are cancelled and the listeners cleared, so this manager tells no one
        // afterwards.
        mBusiness.onDestroy();
        mLightSceneModel.onDestroy();
        mSmartUpdateListeners.clear();
        mDevSceneListListeners.clear();
        synchronized (TuyaHomeSceneManager.class) {
            // The shared instance is cleared only if it is still this manager, so destroying an
            // older manager cannot drop a newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Tells the smart-update listeners that the scenes changed; when the home is known and
     * scene-list listeners are registered, loads the home's list and hands it to them.
     */
    void onScenesChanged(long homeId) {
        // Smart-update listeners are told right away on the thread that delivered the result,
        // before any reload starts.
        for (ISmartUpdateListener l : mSmartUpdateListeners) {
            l.onSmartUpdateListener();
        }
        // Home 0 comes from TuyaHomeScene, which does not know the home, and with no scene-list
        // listener nobody needs the list. Example: createScene for home 42 with one scene-list
        // listener reloads; modifyScene passes 0 and does not.
        if (homeId == 0 || mDevSceneListListeners.isEmpty()) {
            return;
        }
        mBusiness.getSceneList(homeId, new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<SceneBean> result, String apiName) {
                // the listeners keep the list they have
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<SceneBean> result, String apiName) {
                // A null list from the cloud is sent as an empty list, so the listeners never get
                // null.
                List<SceneBean> scenes = result == null ? new ArrayList<SceneBean>() : result;
                for (IDevSceneListUpdateListener l : mDevSceneListListeners) {
                    l.onDevSceneListUpdate(scenes);
                }
            }
        });
    }

    /**
     * The caller hears first and onScenesChanged runs afterwards. A failure reports the error and
     * tells no listener.
     */
    private Business.ResultListener<Boolean> changeListener(final long homeId, final IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
                onScenesChanged(homeId);
            }
        };
    }

    /** A listener that reports a call without data to an IResultCallback. */
    static <T> Business.ResultListener<T> resultListener(final IResultCallback callback) {
        // The result is dropped; executeScene and recommendSceneTrigger use this, since their
        // callers only need success or failure.
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    /** A listener that hands the result (of type R, a subtype of what the callback takes) over. */
    static <T, R extends T> Business.ResultListener<R> listener(final ITuyaResultCallback<T> callback) {
        // R lets a business that delivers a narrower type, such as an ArrayList, feed a callback
        // declared on a wider one, such as a List, without a cast.
        return new Business.ResultListener<R>() {
            @Override
            public void onFailure(BusinessResponse response, R result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, R result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }
}
