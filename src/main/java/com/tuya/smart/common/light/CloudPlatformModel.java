// Model of a camera's PTZ (cloud platform) screens: live picture, PTZ and focus, memory points, cloud storage.
package com.tuya.smart.common.light;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.blackpanel.bean.CloudPlatformPointsBean;
import com.tuya.smart.camera.blackpanel.model.ICloudPlatformModel;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Model of a camera's PTZ (cloud platform) screens: the camera's live picture (CameraPanel) with PTZ and focus, its
 * memory points and its cloud-storage service.
 * Memory points: a request ({"type":1,"data":{"name"}} adds a point at the camera's position, {"type":2,"data":{"num",
 * "sets":[points]}} deletes several, {"type":3,"data":{"mpId"}} deletes one) goes to the camera through its preset
 * action data point; when the camera reports it, the point list (kept in the camera's local store under
 * "memory_points") is updated and 7002 sent. A query answers 7001, a renamed point 7002, a failed request 7003 with
 * {"errorCode","errorMsg"}.
 * Cloud storage: the camera's service of type "cloud_storage" (tuya.m.ipc.serve.status.get) and, while it is active,
 * the motion events of the day (tuya.m.ipc.storage.event.timerange.query); the answer is sent as 2087 with the
 * service's state (0 none, 1 expired, 2 active). A purchase answers 2092 with the cloud-storage page's address.
 */
public class CloudPlatformModel extends CameraPanel implements ICloudPlatformModel {

    private List<CloudPlatformPointsBean> points = new ArrayList<>();
    private List<TimeRangeBean> motionList = new ArrayList<>();
    /** The cloud's answer on the camera's cloud-storage service; null until the camera was queried. */
    private String servedStatus;
    private boolean allSelected;
    private String cloudDirectory;
    private String unitName;
    private int daysToKeep;
    private final CloudDiskBusiness serveBusiness = new CloudDiskBusiness();
    private final CameraConfigBusiness urlBusiness = new CameraConfigBusiness();
    private final CloudStorageBusiness storageBusiness = new CloudStorageBusiness();
    private io.reactivex.disposables.Disposable motionQuery;

    public CloudPlatformModel(Context context, String devId, SafeHandler handler) {
        super(context, handler, devId);
    }

    @Override
    public void queryMemoryPoints(String devId) {
        points = JSON.parseArray(new IpcConfigStore(mContext, devId).getString("memory_points", "[]"), CloudPlatformPointsBean.class);
        mHandler.sendEmptyMessage(7001);
    }

    @Override
    public List<CloudPlatformPointsBean> getPointList() {
        return points;
    }

    @Override
    public void sendMemoryPointJson(String json) {
        mqttManager.setPresetAction(json);
    }

    @Override
    public void deletePoints(String json) {
        JSONArray sets = JSON.parseObject(json).getJSONObject("data").getJSONArray("sets");
        allSelected = sets != null && sets.size() == points.size();
        mqttManager.setPresetAction(json);
    }

    /** True when the last deletion named every point of the list. */
    @Override
    public boolean isAllSelected() {
        return allSelected;
    }

    /** Renames the point at the position, when it is the point with the mpId consult. */
    @Override
    public void modifyPoint(String consult, String name, int position) {
        if (position >= 0 && position < points.size() && points.get(position).getMpId().equals(consult)) {
            points.get(position).setName(name);
            savePoints();
            mHandler.sendEmptyMessage(7002);
        } else {
            JSONObject error = new JSONObject();
            error.put("errorCode", "-1");
            error.put("errorMsg", consult);
            mHandler.sendMessage(MessageFactory.create(7003, error.toJSONString()));
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (model.getAction() != CameraNotifyModel.ACTION.PRESET_ACTION || model.getIdentityHash() != System.identityHashCode(this)) {
            return;
        }
        if (model.getStatus() != 1) {
            JSONObject error = new JSONObject();
            error.put("errorCode", model.getErrorCode());
            error.put("errorMsg", model.getErrorMsg());
            mHandler.sendMessage(MessageFactory.create(7003, error.toJSONString()));
            return;
        }
        JSONObject action = JSON.parseObject(String.valueOf(model.getData()));
        JSONObject data = action.getJSONObject("data");
        int type = action.getIntValue("type");
        if (type == 1) {
            int next = 1;
            for (CloudPlatformPointsBean point : points) {
                next = Math.max(next, Integer.parseInt(point.getMpId()) + 1);
            }
            CloudPlatformPointsBean point = new CloudPlatformPointsBean();
            point.setMpId(String.valueOf(next));
            point.setName(data.getString("name"));
            point.setPos("");
            points.add(point);
        } else if (type == 2 || type == 3) {
            List<String> ids = new ArrayList<>();
            if (type == 3) {
                ids.add(data.getString("mpId"));
            } else {
                for (Object set : data.getJSONArray("sets")) {
                    ids.add(((JSONObject) set).getString("mpId"));
                }
            }
            for (Iterator<CloudPlatformPointsBean> it = points.iterator(); it.hasNext(); ) {
                if (ids.contains(it.next().getMpId())) {
                    it.remove();
                }
            }
        } else {
            return;
        }
        savePoints();
        mHandler.sendEmptyMessage(7002);
    }

    private void savePoints() {
        config.putString("memory_points", JSON.toJSONString(points));
    }

    @Override
    public void ptzMove(PTZDirection direction) {
        movePtz(direction);
    }

    @Override
    public void setFocus(CameraFocus focus) {
        mqttManager.setCameraFocus(focus);
    }

    /** Asks the cloud for the camera's cloud-storage service and, while it is active, the day's motion events. */
    @Override
    public void queryDevice(String devId) {
        serveBusiness.getServeStatus(devId, "cloud_storage", new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                servedStatus = null;
                mHandler.sendMessage(MessageFactory.create(2087, (Object) serviceState()));
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                servedStatus = result == null ? null : result.getString("ServedStatus");
                if (isSubscribed()) {
                    queryMotions(devId);
                } else {
                    motionList = new ArrayList<>();
                    mHandler.sendMessage(MessageFactory.create(2087, (Object) serviceState()));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void queryMotions(String devId) {
        long now = System.currentTimeMillis() / 1000;
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis() / 1000;
        motionQuery = storageBusiness.getTimeRange(devId, String.valueOf(dayStart), String.valueOf(now), 0, -1)
                .subscribe(result -> {
                    JSONArray datas = ((JSONObject) result).getJSONArray("datas");
                    motionList = datas == null ? new ArrayList<>() : JSON.parseArray(datas.toJSONString(), TimeRangeBean.class);
                    mHandler.sendMessage(MessageFactory.create(2087, (Object) serviceState()));
                }, error -> mHandler.sendMessage(MessageFactory.create(2087, (Object) serviceState())));
    }

    /** 0: no cloud storage, 1: expired, 2: active. */
    private int serviceState() {
        return isSubscribed() ? 2 : "nonactivated".equals(servedStatus) ? 1 : 0;
    }

    @Override
    public List<TimeRangeBean> getMotionList() {
        return motionList;
    }

    /** The cloud answered on the camera's service. */
    @Override
    public boolean isSupported() {
        return servedStatus != null;
    }

    /** The camera has (or had) a cloud-storage service. */
    @Override
    public boolean isFeatureSupported() {
        return servedStatus != null && !"non-existent".equals(servedStatus);
    }

    @Override
    public boolean isSubscribed() {
        return "activated".equals(servedStatus);
    }

    /** Same as isSubscribed (the presenter asks it as isCloudSubscribed). */
    @Override
    public boolean checkSubscription() {
        return isSubscribed();
    }

    @Override
    public boolean hasStorage() {
        return !motionList.isEmpty();
    }

    /** Only the camera's owner buys its cloud storage; a shared camera is not. */
    @Override
    public boolean isAuthorized() {
        return deviceBean != null && !isShare();
    }

    @Override
    public boolean isReady() {
        return deviceBean != null;
    }

    @Override
    public void purchase() {
        urlBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CloudUrlBean> result, String apiName) {
                mHandler.sendMessage(MessageFactory.create(2092, 1));
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CloudUrlBean> result, String apiName) {
                if (result != null) {
                    for (CloudUrlBean url : result) {
                        if ("ipc".equals(url.getKey())) {
                            mHandler.sendMessage(MessageFactory.create(2092, 0, "https://" + url.getAppDomain()));
                            return;
                        }
                    }
                }
                mHandler.sendMessage(MessageFactory.create(2092, 1));
            }
        });
    }

    @Override
    public void configure(String cloudDirectory, String unitName, int daysToKeep) {
        this.cloudDirectory = cloudDirectory;
        this.unitName = unitName;
        this.daysToKeep = daysToKeep;
    }

    /** Reloads the memory points. */
    @Override
    public void refresh() {
        queryMemoryPoints(getDevId());
    }

    /** The service state is unknown again until the next query. */
    @Override
    public void resetState() {
        servedStatus = null;
        allSelected = false;
    }

    @Override
    public void stop() {
        if (motionQuery != null) {
            motionQuery.dispose();
        }
    }

    @Override
    public void clearModel() {
        points = new ArrayList<>();
        motionList = new ArrayList<>();
        servedStatus = null;
    }

    @Override
    public void unregister() {
        stop();
        serveBusiness.onDestroy();
        urlBusiness.onDestroy();
        storageBusiness.onDestroy();
    }
}
