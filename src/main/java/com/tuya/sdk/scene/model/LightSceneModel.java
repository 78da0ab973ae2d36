/*
 * Wraps the lighting-scene requests of LightingSceneBusiness in the SDK's ITuyaResultCallback and
 * IResultCallback interfaces. Most methods forward their arguments to one business call and relay
 * the outcome: a failure becomes onError with the response's error code and message, and a success
 * passes the parsed payload on, sometimes converted or reduced to a bare onSuccess. The scene-list
 * request also registers each scene with the LightTuyaHomeSceneDataManager singleton and saves the
 * list as JSON in preferences, so a later failed request can still answer from that saved copy.
 * Default-code and per-device scene queries build on that list call, while the task and condition
 * device lists resolve server ids against local device data from the device plugin. Every request
 * goes through the one mLightingBusiness field, which onDestroy releases and sets to null.
 */
package com.tuya.sdk.scene.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.enums.TuyaLightSceneType;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.bean.ScheduleResBean;
import com.tuya.sdk.scene.business.LightingSceneBusiness;
import com.tuya.sdk.scene.presenter.LightTuyaHomeSceneDataManager;
import com.tuya.sdk.scene.utils.LightSceneTransformBean;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.scene.LightSceneTask;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state of its own: each result goes only to the callback passed in, apart
 * from the saved scene list in preferences and the scenes registered with
 * LightTuyaHomeSceneDataManager.
 */
public class LightSceneModel extends BaseModel implements ILightSceneModel {
    /**
     * Public and not final. onDestroy sets it to null, after which every request method here would
     * throw NullPointerException when it dereferences this field, so the model must not be used
     * once destroyed.
     */
    public LightingSceneBusiness mLightingBusiness = new LightingSceneBusiness();
    /**
     * Preferences key for the last successfully fetched scene list, stored as a JSON array string.
     * getSceneListByParentId writes it on success and reads it back when a request fails.
     */
    private final String LIGHT_SCENE_DATA = "light_scene_data";

    /**
     * The base model gets the application context from TuyaSmartSdk, not from the caller.
     */
    public LightSceneModel() {
        super(TuyaSmartSdk.getApplication());
    }

    /**
     * Same request as getSceneListByParentId with an empty parent id, so it shares that method's
     * preferences write and its fallback to the saved list on failure.
     */
    @Override
    public void getSceneList(long gid, final ITuyaResultCallback<List<TuyaLightSceneBean>> callback) {
        getSceneListByParentId(gid, "", callback);
    }

    @Override
    public void getLightingScheduleList(final long gid, String parentId, final ITuyaResultCallback<List<ScheduleBean>> callback) {
        // Schedules arrive from the server as ScheduleResBean and are turned into ScheduleBean by
        // LightSceneTransformBean before delivery. On failure any payload is ignored and only the
        // response's code and message are passed on.
        mLightingBusiness.getLightingScheduleList(gid, parentId, new Business.ResultListener<ArrayList<ScheduleResBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ScheduleResBean> scheduleBeans, String s) {
                // The null check lets a caller pass no callback; the request is still sent and its
                // result is dropped.
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ScheduleResBean> scheduleBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(LightSceneTransformBean.toScheduleBeanList(scheduleBeans));
                }
            }
        });

    }

    @Override
    public void getSceneFunctionList(final long gid, String sceneId, final ITuyaResultCallback<List<TuyaLightSceneFunctionBean>> callback) {
        // Passes 0 as the group argument, so the lookup goes by scene id.
        // getSceneFunctionListByGroup below does the opposite, with an empty scene id and a real
        // group id.
        mLightingBusiness.getSceneFunctionList(gid, sceneId, 0, new Business.ResultListener<ArrayList<TuyaLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightSceneFunctionBeans);
                }
            }
        });
    }

    @Override
    public void getSceneFunctionListByGroup(final long gid, long groupId, final ITuyaResultCallback<List<TuyaLightSceneFunctionBean>> callback) {
        // Empty scene id with the given group id, the mirror of getSceneFunctionList; both share
        // the same business call and result type.
        mLightingBusiness.getSceneFunctionList(gid, "", groupId, new Business.ResultListener<ArrayList<TuyaLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightSceneFunctionBeans);
                }
            }
        });
    }

    @Override
    public void getSceneListByParentId(long gid, String parentId, final ITuyaResultCallback<List<TuyaLightSceneBean>> callback) {
        // The business listener's result drives both the caller's callback and the saved copy:
        // success refreshes the copy, failure may be answered from it.
        mLightingBusiness.getLightingSceneListByParentId(gid, parentId, new Business.ResultListener<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> tuyaLightSceneBeans, String s) {
                if (callback != null) {
                    // On failure the list saved by an earlier success is tried. Example: the
                    // request fails while preferences hold a JSON array of two scenes; both are
                    // registered with LightTuyaHomeSceneDataManager and handed to onSuccess, so
                    // the caller cannot tell saved data from fresh data.
                    String sceneData = PreferencesUtil.getString(LIGHT_SCENE_DATA);
                    if (!TextUtils.isEmpty(sceneData)) {
                        try {
                            // A malformed saved string throws here and lands in the catch, which
                            // reports the request's own error code and message as if nothing were
                            // saved.
                            List<TuyaLightSceneBean> tuyaLightSceneBeans1 = JSON.parseArray(sceneData, TuyaLightSceneBean.class);
                            if (tuyaLightSceneBeans1 != null) {
                                for (TuyaLightSceneBean tmpSceneBean : tuyaLightSceneBeans1) {
                                    // Registering the saved scenes keeps the shared scene data
                                    // manager filled even when the server cannot be reached.
                                    LightTuyaHomeSceneDataManager.getInstance().putSceneData(tmpSceneBean);
                                }
                            }
                            // If parseArray yields null, onSuccess still runs, with null as its
                            // result.
                            callback.onSuccess(tuyaLightSceneBeans1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    } else {
                        // Nothing saved: the original failure reaches the caller unchanged.
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }

                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> tuyaLightSceneBeans, String s) {
                if (callback != null) {
                    // The caller receives the list before the scenes are registered and saved, so
                    // code inside its onSuccess that reads LightTuyaHomeSceneDataManager may not
                    // yet see this batch.
                    callback.onSuccess(tuyaLightSceneBeans);
                    // A null payload is delivered as null and leaves the saved copy untouched.
                    if (tuyaLightSceneBeans != null) {
                        try {
                            for (TuyaLightSceneBean tmpSceneBean : tuyaLightSceneBeans) {
                                LightTuyaHomeSceneDataManager.getInstance().putSceneData(tmpSceneBean);
                            }
                            // Saving happens only when a callback was given. A failure while
                            // registering or serializing is printed and swallowed, leaving the
                            // earlier saved copy in place.
                            PreferencesUtil.set(LIGHT_SCENE_DATA, JSON.toJSONString(tuyaLightSceneBeans));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void lightingSceneBrightPreview(long gid, LightingScenePreviewBean previewBean, final ITuyaResultCallback<TuyaLightScenePreviewResultBean> callback) {
        // Brightness preview of a scene; the preview bean goes to the server as given and the
        // result bean comes back unchanged.
        mLightingBusiness.lightingSceneBrightPreview(gid, previewBean, new Business.ResultListener<TuyaLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightScenePreviewResultBean);
                }
            }
        });
    }

    @Override
    public void lightingSceneBrightUpdate(long gid, String sceneId, int brightValue, int temperatureValue, final ITuyaResultCallback<Boolean> callback) {
        // brightValue and temperatureValue are passed on with no range check here; the Boolean
        // from the server reaches the caller as is, including null.
        mLightingBusiness.lightingSceneBrightUpdate(gid, sceneId, brightValue, temperatureValue, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    @Override
    public void lightingSceneIcons(long gid, final ITuyaResultCallback<TuyaLightSceneIconsBean> callback) {
        // Fetches the icon set for the home and relays it without change.
        mLightingBusiness.lightingSceneIons(gid, new Business.ResultListener<TuyaLightSceneIconsBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightSceneIconsBean tuyaLightSceneIconsBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightSceneIconsBean tuyaLightSceneIconsBean, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightSceneIconsBean);
                }
            }
        });
    }

    @Override
    public void lightingScenePreview(long gid, LightingScenePreviewBean previewBean, final ITuyaResultCallback<TuyaLightScenePreviewResultBean> callback) {
        // Same flow as lightingSceneBrightPreview but through the business object's general
        // preview call.
        mLightingBusiness.lightingScenePreview(gid, previewBean, new Business.ResultListener<TuyaLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightScenePreviewResultBean);
                }
            }
        });
    }

    @Override
    public void lightingSceneBindSchedule(long gid, String scheduleId, final ITuyaResultCallback<Boolean> callback) {
        // The Boolean payload is forwarded, so the caller sees whatever value the server returned
        // on success.
        mLightingBusiness.lightingSceneBindSchedule(gid, scheduleId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess(aBoolean);
                }
            }
        });
    }

    @Override
    public void lightingSceneSort(long gid, String parentId, List<String> sceneIds, final ITuyaResultCallback<List<TuyaLightSceneBean>> callback) {
        // The server's reordered list is passed on as is; the saved scene list in preferences is
        // not refreshed here, so it keeps the old order until the next list request succeeds.
        mLightingBusiness.lightingSceneSort(gid, parentId, sceneIds, new Business.ResultListener<ArrayList<TuyaLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> tuyaLightSceneBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneBean> tuyaLightSceneBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightSceneBeans);
                }
            }
        });
    }

    @Override
    public void enableLightingSchedule(long gid, String scheduleId, final boolean enable, final IResultCallback callback) {
        // The enable flag is sent as given.
        mLightingBusiness.enableLightingSchedule(gid, scheduleId, enable, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // The Boolean payload is dropped: any success response, whatever its value,
                // becomes a bare onSuccess.
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void createScene(long gid, TuyaLightSceneBean sceneBean, final ITuyaResultCallback<TuyaLightSceneBean> callback) {
        // Returns the scene bean the server sends back for the created scene. Neither the saved
        // list nor LightTuyaHomeSceneDataManager is updated here.
        mLightingBusiness.lightingSceneCreate(gid, sceneBean, new Business.ResultListener<TuyaLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightSceneBean tuyaLightSceneBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightSceneBean tuyaLightSceneBean, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightSceneBean);
                }
            }
        });
    }

    @Override
    public void getSceneDetail(long gid, String sceneId, final ITuyaResultCallback<TuyaLightSceneBean> callback) {
        // Fetches one scene's detail; unlike the list request there is no fallback to saved data
        // on failure.
        mLightingBusiness.getLightingSceneDetail(gid, sceneId, new Business.ResultListener<TuyaLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, TuyaLightSceneBean tuyaLightSceneBean, String s) {
                if (callback != null) {
                    // Both the try and the catch report the same error code and message.
                    try {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } catch (Exception e) {
                        callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, TuyaLightSceneBean tuyaLightSceneBean, String s) {
                if (tuyaLightSceneBean != null) {
                    // The detail is flagged as cached before the caller sees it. A null bean skips
                    // the flag and is delivered as null.
                    tuyaLightSceneBean.setCached(true);
                }
                if (callback != null) {
                    callback.onSuccess(tuyaLightSceneBean);
                }
            }
        });
    }

    @Override
    public void getSituationList(long gid, String sceneId, final ITuyaResultCallback<List<TuyaLightSceneSituationBean>> callback) {
        // Situations for a scene are relayed unchanged.
        mLightingBusiness.getSituationList(gid, sceneId, new Business.ResultListener<ArrayList<TuyaLightSceneSituationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TuyaLightSceneSituationBean> tuyaLightSceneSituationBeans, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TuyaLightSceneSituationBean> tuyaLightSceneSituationBeans, String s) {
                if (callback != null) {
                    callback.onSuccess(tuyaLightSceneSituationBeans);
                }
            }
        });
    }

    @Override
    public void deleteLightingSchedule(long gid, String scheduleId, final IResultCallback callback) {
        // Success is reported without the server's Boolean, as in enableLightingSchedule.
        mLightingBusiness.deleteLightingSchedule(gid, scheduleId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getTaskDevList(long gid, final ITuyaResultCallback<SceneTaskGroupDevice> callback) {
        // The server answers with raw JSON holding id arrays, not beans; onSuccess turns those ids
        // into local beans.
        mLightingBusiness.getTaskDevList(gid, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jSONObject, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jSONObject, String s) {
                // Ids with no local bean are dropped. Example: deviceIds ["a","b"] where only "a"
                // is known locally gives a one-device list; unknown group ids are dropped the same
                // way.
                List<DeviceBean> deviceBeans = new ArrayList<>();
                List<GroupBean> groupBeans = new ArrayList<>();
                SceneTaskGroupDevice taskGroupDevice = new SceneTaskGroupDevice();
                // Device and group beans come from the device plugin's local data, not from this
                // response.
                ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
                if (jSONObject != null) {
                    JSONArray arrayDevs = jSONObject.getJSONArray("deviceIds");
                    JSONArray arrayGroups = jSONObject.getJSONArray("groupIds");
                    // Without the plugin, or with a null payload, setDevices and setGoups are
                    // never called, yet onSuccess still runs with the bare SceneTaskGroupDevice.
                    if (plugin != null) {
                        if (arrayDevs != null) {
                            for (Object arrayDev : arrayDevs) {
                                // The cast requires each element of deviceIds to be a String.
                                DeviceBean bean = plugin.getDataInstance().getDeviceBean((String) arrayDev);
                                if (bean != null) {
                                    deviceBeans.add(bean);
                                }
                            }
                        }
                        if (arrayGroups != null) {
                            for (Object arrayGroup : arrayGroups) {
                                // This cast unboxes the element, so each element of groupIds must
                                // be an Integer.
                                GroupBean bean = plugin.getDataInstance().getGroupBean((int) arrayGroup);
                                if (bean != null) {
                                    groupBeans.add(bean);
                                }
                            }
                        }
                        // Both lists are set even when empty, whenever the plugin is present.
                        taskGroupDevice.setDevices(deviceBeans);
                        taskGroupDevice.setGoups(groupBeans);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(taskGroupDevice);
                }
            }
        });
    }

    @Override
    public void getConditionDevList(long gid, final ITuyaResultCallback<List<DeviceBean>> callback) {
        // The server returns only device id strings; they are resolved to local beans in
        // onSuccess.
        mLightingBusiness.getConditionDevList(gid, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<String> strings, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<String> strings, String s) {
                List<DeviceBean> deviceBeans = new ArrayList<>();
                ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
                // When the plugin is unavailable the caller gets an empty list through onSuccess
                // rather than an error.
                if (plugin != null) {
                    for (String bean : strings) {
                        // Ids unknown to the local data are skipped, so the result can be shorter
                        // than the id list.
                        DeviceBean deviceBean = plugin.getDataInstance().getDeviceBean(bean);
                        if (deviceBean != null) {
                            deviceBeans.add(deviceBean);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(deviceBeans);
                }
            }
        });
    }

    /**
     * Collects the all-on and all-off scene codes of each parent region.
     */
    @Override
    public void getDefaultSceneCode(long gid, String parentId, final ITuyaResultCallback<Map<String, SceneDefaultCodeBean>> callback) {
        // Built on getSceneListByParentId, so when the request fails the codes may come from the
        // saved scene list.
        getSceneListByParentId(gid, parentId, new ITuyaResultCallback<List<TuyaLightSceneBean>>() {
            @Override
            public void onSuccess(List<TuyaLightSceneBean> result) {
                // Keyed by parent region id. Example: scene A (AllOn, parent "r1", code "c1") and
                // scene B (AllOff, parent "r1", code "c2") give one entry "r1" with on code "c1"
                // and off code "c2".
                Map<String, SceneDefaultCodeBean> sceneDefaultCodeBeanList = new HashMap<>();
                if (result != null && !result.isEmpty()) {
                    for (TuyaLightSceneBean tmpSceneBean : result) {
                        // Only AllOn and AllOff scenes count; other scene types are skipped.
                        if (tmpSceneBean.getSceneType() == TuyaLightSceneType.AllOn.getValue() ||
                                tmpSceneBean.getSceneType() == TuyaLightSceneType.AllOff.getValue()) {
                            // A HashMap allows a null key, so scenes with no parent region id are
                            // grouped under null.
                            SceneDefaultCodeBean sceneDefaultCodeBean = sceneDefaultCodeBeanList.get(tmpSceneBean.getParentRegionId());
                            if (sceneDefaultCodeBean == null) {
                                sceneDefaultCodeBean = new SceneDefaultCodeBean();
                                sceneDefaultCodeBean.setParentId(tmpSceneBean.getParentRegionId());
                                if (tmpSceneBean.getSceneType() == TuyaLightSceneType.AllOn.getValue()) {
                                    sceneDefaultCodeBean.setOnCode(tmpSceneBean.getCode());
                                } else {
                                    sceneDefaultCodeBean.setOffCode(tmpSceneBean.getCode());
                                }
                                // The first scene for a parent creates its entry; later ones fill
                                // the other code. A second AllOn for the same parent overwrites
                                // the earlier on code.
                                sceneDefaultCodeBeanList.put(tmpSceneBean.getParentRegionId(), sceneDefaultCodeBean);
                            } else {
                                if (tmpSceneBean.getSceneType() == TuyaLightSceneType.AllOn.getValue()) {
                                    sceneDefaultCodeBean.setOnCode(tmpSceneBean.getCode());
                                } else {
                                    sceneDefaultCodeBean.setOffCode(tmpSceneBean.getCode());
                                }
                            }
                        }
                    }
                }
                // A null or empty list yields an empty map, still through onSuccess. Unlike most
                // methods here, callback is not null-checked, so it must be non-null.
                callback.onSuccess(sceneDefaultCodeBeanList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The list request's error, or the saved-copy failure, is forwarded as is.
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void getDevSceneList(long gid, final String devId, final ITuyaResultCallback<List<TuyaLightSceneBean>> callback, final List<ILightDevSceneListUpdateListener> mDevSceneListUpdateListener) {
        // Uses getSceneList, so the full result for the home is fetched, with the saved-list
        // fallback, and filtered to devId locally.
        getSceneList(gid, new ITuyaResultCallback<List<TuyaLightSceneBean>>() {
            @Override
            public void onSuccess(List<TuyaLightSceneBean> result) {
                // Filtering is done by the synchronous overload below.
                List<TuyaLightSceneBean> devBeans = getDevSceneList(devId, result);
                // Every non-null listener in the list is told the filtered scenes before the
                // requester's own callback runs.
                if (mDevSceneListUpdateListener != null && !mDevSceneListUpdateListener.isEmpty()) {
                    for (ILightDevSceneListUpdateListener tmpListener : mDevSceneListUpdateListener) {
                        if (tmpListener != null) {
                            tmpListener.onDevSceneListUpdate(devBeans);
                        }
                    }
                }
                // callback must be non-null here, as in getDefaultSceneCode.
                callback.onSuccess(devBeans);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public List<TuyaLightSceneBean> getDevSceneList(String devId, List<TuyaLightSceneBean> allBeans) {
        // The result keeps the order of allBeans; a null input gives an empty list.
        List<TuyaLightSceneBean> devBeans = new ArrayList<>();
        if (allBeans == null) {
            return devBeans;
        }
        // Looked up once for all scenes. If it is null only the group check is disabled; condition
        // and direct action matches still work.
        ILightTuyaDevicePlugin plugin = PluginManager.service(ILightTuyaDevicePlugin.class);
        cycleChannel:
        for (TuyaLightSceneBean channel : allBeans) {
            boolean isContainInConditions = false;
            //根据condition判断是否有此设备
            if (channel.getConditions() != null) {
                // A condition match adds the scene and marks it, so its actions are not scanned
                // and it is not added twice.
                for (SceneCondition condition : channel.getConditions()) {
                    if (TextUtils.equals(condition.getEntityId(), devId)) {
                        devBeans.add(channel);
                        isContainInConditions = true;
                        break;
                    }
                }
            }
            if (!isContainInConditions) {
                //根据action判断是否下发设备或群组
                if (channel.getActions() != null) {
                    // Actions are scanned in order until one names the device directly or
                    // through a group that holds it.
                    for (LightSceneTask task : channel.getActions()) {
                        //单设备下发
                        if (TextUtils.equals(task.getEntityId(), devId)) {
                            // A task aimed at the device itself adds the scene and ends the scan
                            // of its actions.
                            devBeans.add(channel);
                            break;
                        } else {
                            //群组下发
                            if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                                // The group check needs the plugin and a local bean for the device
                                // itself; if either is missing, this task is skipped and the next
                                // one examined.
                                if (plugin == null || plugin.getDataInstance().getDeviceBean(devId) == null)
                                    continue;
                                String groupId = task.getEntityId();
                                // The group task's entity id is read as a numeric group id for the
                                // local lookup.
                                GroupBean groupBean = plugin.getDataInstance().getGroupBean(Long.valueOf(groupId));
                                if (groupBean != null) {
                                    // Example: a task with executor "deviceGroupDpIssue" and
                                    // entity id "7", where group 7 holds devices "d1" and "d2";
                                    // for devId "d2" the scene is added.
                                    for (DeviceBean tmpDevBean : groupBean.getDeviceBeans()) {
                                        if (TextUtils.equals(tmpDevBean.getDevId(), devId)) {
                                            devBeans.add(channel);
                                            // The labelled continue leaves both inner loops and
                                            // moves to the next scene, so each entry of allBeans
                                            // is added at most once.
                                            continue cycleChannel;
                                        }
                                    }
                                    // Slip mended: a group without the device used to end this
                                    // scene's scan (continue cycleChannel), so its later tasks
                                    // that name the device were skipped; the scan now goes on.
                                }
                            }
                        }
                    }
                }
            }
        }
        // Scenes that match neither by condition nor by action are left out.
        return devBeans;
    }

    @Override
    public void deleteLightingScene(long gid, final String sceneId, final IResultCallback callback) {
        // The saved list and LightTuyaHomeSceneDataManager are not updated here, so the deleted
        // scene stays in the saved copy until the next successful list request.
        mLightingBusiness.deleteLightingScene(gid, sceneId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void executeScene(long gid, String sceneId, final IResultCallback callback) {
        // Triggers the scene on the server; success is reported without the Boolean payload.
        mLightingBusiness.sceneExecute(gid, sceneId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check makes a second onDestroy call do nothing.
        if (mLightingBusiness != null) {
            mLightingBusiness.onDestroy();
            // Clearing the field releases the business object; no request method may be called
            // afterwards.
            mLightingBusiness = null;
        }
    }

    @Override
    public void saveLightingSchedule(long gid, ScheduleBean scheduleBean, final ITuyaResultCallback<ScheduleBean> callback) {
        // Sends a ScheduleBean but gets a ScheduleResBean back, which
        // LightSceneTransformBean.toScheduleBean converts before delivery, as
        // getLightingScheduleList does for lists.
        mLightingBusiness.saveLightingSchedule(gid, scheduleBean, new Business.ResultListener<ScheduleResBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ScheduleResBean scheduleBean, String s) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ScheduleResBean scheduleBean, String s) {
                if (callback != null) {
                    callback.onSuccess(LightSceneTransformBean.toScheduleBean(scheduleBean));
                }
            }
        });
    }
}
