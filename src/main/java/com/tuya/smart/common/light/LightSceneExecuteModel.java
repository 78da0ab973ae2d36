/*
 * Tracks the manual run of a scene's actions. It builds a display wrapper per action, records
 * which actions follow a delay, and listens for data-point reports from the devices involved to
 * mark actions as executed. The constructor calls initDevices, which registers one listener per
 * distinct device as a plain device, Bluetooth mesh or SIG mesh. loadTasks then fills mTaskList
 * lazily, so reports that arrive before that match nothing. Each matching report sets execute
 * success and posts message 909 with the wrapper's position to the handler. markTimeOutTasks flags
 * online devices that never reported, and onDestroy unregisters every listener.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.model.ISceneExecuteModel;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class LightSceneExecuteModel extends BaseModel implements ISceneExecuteModel {
    public SmartSceneBean mSceneBean;
    /**
     * Wrappers for known, non-deleted actions, filled by loadTasks. Listeners and timeout marking
     * iterate it, and message 909 carries indexes into it.
     */
    public List<SceneTaskWrapper> mTaskList;
    public List<ITuyaBlueMeshDevice> mMeshDeviceList = new ArrayList<>();
    public List<ITuyaDevice> mDeviceList = new ArrayList<>();
    /**
     * Total delay in seconds for each delayed wrapper, added in step with delayTaskList so equal
     * positions describe the same action.
     */
    public List<Integer> mDelayList = new ArrayList<>();
    public List<SceneTaskWrapper> delayTaskList = new ArrayList<>();

    public LightSceneExecuteModel(Context context, SafeHandler handler, SmartSceneBean bean) {
        super(context, handler);
        mSceneBean = bean;
        mTaskList = new ArrayList<>();
        initDevices();
    }

    @Override
    public String getSceneName() {
        return mSceneBean.getName();
    }

    @Override
    public void onDestroy() {
        unregisterAllListeners();
    }

    @Override
    public List<SceneTaskWrapper> getDelayTasks() {
        return delayTaskList;
    }


    /**
     * Removes the listeners from each instance created by addDevice, addBlueMeshDevice and
     * addSigMeshDevice. The lists themselves are not cleared.
     */
    public final void unregisterAllListeners() {
        if (!mDeviceList.isEmpty()) {
            for (ITuyaDevice device : mDeviceList) {
                device.unRegisterDevListener();
            }
        }
        if (!mMeshDeviceList.isEmpty()) {
            for (ITuyaBlueMeshDevice meshDevice : mMeshDeviceList) {
                meshDevice.unRegisterMeshDevListener();
            }
        }
    }

    @Override
    public List<Integer> getDelayTimes() {
        return mDelayList;
    }

    @Override
    public List<SceneTaskWrapper> loadTasks() {
        if (mTaskList.isEmpty()) {
            List<SceneTask> tasks = mSceneBean.getActions();
            if (null != tasks) {
                // 延迟任务
                // 出现延迟任务后，之后的任务都标记为延迟任务
                boolean isDelayTask = false;
                int totaldelay = 0;
                String delay = null;
                for (SceneTask task : tasks) {
                    // A delay action gets no wrapper of its own. It sets the label and seconds for
                    // the next action and then continues. Example: delay 2 min, then actions A and
                    // B. A gets the "2" minute label and 120. B is still flagged as delayed, but
                    // with a null label and 0.
                    if (TextUtils.equals(task.getActionExecutor(), "delay")) {
                        isDelayTask = true;
                        String mins = (String) task.getExecutorProperty().get("minutes");
                        String seconds = (String) task.getExecutorProperty().get("seconds");
                        // Minutes "2" give the label "2" followed by the localized minute unit.
                        // Minutes of "0" or empty add no minute label.
                        if (!TextUtils.isEmpty(mins) && !TextUtils.equals(mins, "0")) {
                            delay = mins + mContext.getString(R.string.scene_time_unit_minute);
                        }

                        // When minutes and seconds are both non-zero, this label follows the
                        // minutes label, and totaldelay counts both: "1" and "30" give both
                        // labels and 90.
                        if (!TextUtils.isEmpty(seconds) && !TextUtils.equals(seconds, "0")) {
                            delay = (!TextUtils.isEmpty(mins) && !TextUtils.equals(mins, "0") ? delay : "")
                                    + seconds + mContext.getString(R.string.scene_time_unit_second);
                        }
                        // Both properties must be numeric strings here. Minutes "2" and seconds
                        // "0" give 2*60+0 = 120 seconds.
                        totaldelay = Integer.parseInt(mins) * 60 + Integer.parseInt(seconds);
                        continue;
                    }

                    // Wrappers start as not executed. Success is set later by a device report, or
                    // at once below for online mesh devices.
                    SceneTaskWrapper wrapper = new SceneTaskWrapper(task);
                    wrapper.setExecuteSuccess(false);
                    wrapper.setExtraProperty(task.getExtraProperty());
                    DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(wrapper.getEntityId());

                    if (deviceBean != null) {
                        wrapper.setDevIconUrl(deviceBean.getIconUrl());
                        if (TextUtils.isEmpty(wrapper.getEntityName())) {
                            wrapper.setEntityName(deviceBean.getName());
                        }
                        // Online mesh devices are marked executed up front, so markTimeOutTasks
                        // does not flag them.
                        if (deviceBean.isBleMesh()) {// 蓝牙mesh设置默认状态
                            boolean online = DeviceOnlineUtils.isDeviceOnline(deviceBean);
                            wrapper.setOnline(online);
                            if (online) {
                                wrapper.setExecuteSuccess(true);
                            }
                        } else {
                            wrapper.setOnline(deviceBean.getIsOnline());
                        }
                    } else {
                        wrapper.setDevIconUrl("");
                    }
                    // Group actions use the group's icon when it has one, replacing any device
                    // icon. Their entity id must parse as a long.
                    if (TextUtils.equals(wrapper.getActionExecutor(), "deviceGroupDpIssue")) {
                        GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                        if (groupBean != null && groupBean.getIconUrl() != null) {
                            wrapper.setDevIconUrl(groupBean.getIconUrl());
                        }
                    }
                    // Actions whose device is marked deleted get no delay entry and, below, are
                    // not listed.
                    if (isDelayTask && !task.isDevDelMark()) {
                        wrapper.setDelay(true);
                        wrapper.setDeleyTime(delay);
                        mDelayList.add(totaldelay);
                        delayTaskList.add(wrapper);
                    }

                    // Only executors that SceneTaskHelper recognizes are listed. A delayed action
                    // with an unknown executor is still added to delayTaskList.
                    if (SceneTaskHelper.getInstance().isKnownAction(wrapper.getActionExecutor()) && !task.isDevDelMark()) {
                        mTaskList.add(wrapper);
                    }
                    // Resetting here limits the label and seconds to the action directly after a
                    // delay action.
                    delay = null;
                    totaldelay = 0;
                }
            }
        }
        return mTaskList;
    }

    @Override
    public boolean markTimeOutTasks() {
        boolean hasTimeoutTask = false;
        if (mTaskList != null) {
            for (SceneTaskWrapper task : mTaskList) {
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean != null && deviceBean.getIsOnline() && !task.isExecuteSuccess()) {
                    task.setTimeOut(true);
                    hasTimeoutTask = true;
                }
            }
        }
        return hasTimeoutTask;
    }


    @Override
    public boolean markTimeOutTask(String entityId) {
        boolean hasTimeoutTask = false;
        if (mTaskList != null) {
            for (SceneTaskWrapper task : mTaskList) {
                if (TextUtils.equals(entityId, task.getEntityId())) {
                    DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(task.getEntityId());
                    if (deviceBean != null && deviceBean.getIsOnline() && !task.isExecuteSuccess()) {
                        task.setTimeOut(true);
                        hasTimeoutTask = true;
                    }
                }
            }
        }
        return hasTimeoutTask;
    }

    @Override
    public void onDelayFinished(SceneTaskWrapper wrapper) {
        List<SceneTaskWrapper> tasks = mTaskList;
        if (tasks != null) {
            for (SceneTaskWrapper task : tasks) {
                if (TextUtils.equals(wrapper.getEntityId(), task.getEntityId())
                        && TextUtils.equals(wrapper.getId(), task.getId())) {
                    task.setDelayFinish(true);
                }
            }
        }
    }

    /**
     * Creates one instance per call for the given mesh id. Reports come with a node id, so tasks
     * are matched by comparing their device's cached node id with the reported devId.
     */
    public final void addBlueMeshDevice(String meshId) {
        ITuyaBlueMeshDevice meshDevice = TuyaLightSdk.newBlueMeshDeviceInstance(meshId);
        IMeshDevListener listener = new IMeshDevListener() {
            @Override
            public void onDpUpdate(String devId, String jsonstring, boolean isBatchDp) {
                String showLog = "devId：" + devId + ":" + jsonstring + ":" + isBatchDp;
                for (SceneTaskWrapper task : mTaskList) {
                    String taskDeviceId = task.getEntityId();
                    DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(taskDeviceId);
                    if (deviceBean != null && TextUtils.equals(deviceBean.getNodeId(), devId)
                            && !TextUtils.isEmpty(jsonstring)) {
                        task.setExecuteSuccess(true);
                        // The payload is the wrapper's position in mTaskList so the view can
                        // refresh that row. indexOf returns the first wrapper equal to this one.
                        mHandler.sendMessage(MessageBuilder.obtain(909, mTaskList.indexOf(task)));
                    }
                }
            }

            @Override
            public void onStatusChanged(List<String> devId, List<String> onlist, String offline) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }


        };
        meshDevice.registerMeshDevListener(listener);
        mMeshDeviceList.add(meshDevice);
    }

    public final void addSigMeshDevice(String meshId) {
        // Same as addBlueMeshDevice, but the instance is created as a SIG mesh device.
        ITuyaBlueMeshDevice meshDevice = TuyaLightSdk.newSigMeshDeviceInstance(meshId);
        IMeshDevListener listener = new IMeshDevListener() {
            @Override
            public void onDpUpdate(String devId, String jsonstring, boolean isBatchDp) {
                String showLog = "devId：" + devId + ":" + jsonstring + ":" + isBatchDp;
                for (SceneTaskWrapper task : mTaskList) {
                    String taskDeviceId = task.getEntityId();
                    DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(taskDeviceId);
                    if (deviceBean != null && TextUtils.equals(deviceBean.getNodeId(), devId)
                            && !TextUtils.isEmpty(jsonstring)) {
                        task.setExecuteSuccess(true);
                        mHandler.sendMessage(MessageBuilder.obtain(909, mTaskList.indexOf(task)));
                    }
                }
            }

            @Override
            public void onStatusChanged(List<String> devId, List<String> onlist, String offline) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onRawDataUpdate(byte[] bytes) {

            }
        };
        meshDevice.registerMeshDevListener(listener);
        mMeshDeviceList.add(meshDevice);
    }


    /**
     * Non-mesh devices report under their own device id, so tasks match on entity id directly,
     * with no node id lookup.
     */
    public final void addDevice(String devId) {
        ITuyaDevice mDevice = TuyaLightSdk.newDeviceInstance(devId);
        IDevListener listener = new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String jsonstring) {
                String showLog = "devId：" + devId + ":" + jsonstring;
                for (SceneTaskWrapper task : mTaskList) {
                    // A report with an empty payload does not count as execution.
                    if (task.getEntityId().equals(devId) && !TextUtils.isEmpty(jsonstring)) {
                        task.setExecuteSuccess(true);
                        mHandler.sendMessage(MessageBuilder.obtain(909, mTaskList.indexOf(task)));
                    }
                }
            }


            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }
        };
        mDevice.registerDevListener(listener);
        mDeviceList.add(mDevice);
    }

    /**
     * Skips group actions and ids with no cached DeviceBean. Duplicates are removed by device
     * entity id, so two devices in the same mesh each add an instance for that mesh id.
     */
    public final void initDevices() {
        List<SceneTask> tasks = mSceneBean.getActions();
        List<String> entityIds = new ArrayList<>();
        if (null != tasks) {
            for (SceneTask task : tasks) {
                String entityId = task.getEntityId();
                if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                    continue;
                }
                // The cache lookup uses an empty string in place of a null or empty entity id.
                String checkEntityId = "";
                if (!TextUtils.isEmpty(entityId)) {
                    checkEntityId = entityId;
                }

                DeviceBean device = TuyaLightSdk.getDataInstance().getDeviceBean(checkEntityId);
                if (device == null) {
                    continue;
                }

                if (!entityIds.contains(entityId)) {
                    // A BLE mesh device that is neither Blue mesh nor SIG mesh gets no listener,
                    // but its id is still recorded below.
                    if (device.isBleMesh()) {
                        if (device.isBlueMesh()) {
                            addBlueMeshDevice(device.getMeshId());
                        } else if (device.isSigMesh()) {
                            addSigMeshDevice(device.getMeshId());
                        }
                    } else {
                        addDevice(entityId);
                    }

                    entityIds.add(entityId);
                }
            }
        }
    }
}
