package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import java.util.List;

/**
 * Model of a camera's PTZ (cloud platform) screens: its live panel, memory points, PTZ and focus, and its cloud-storage
 * service; written from its callers (cl:CloudPlatformPresenter, cl:CameraCloudPlatformPresenter).
 */
public interface ICloudPlatformModel extends IPanelModel {

    void queryDevice(String devId);

    void queryMemoryPoints(String devId);

    boolean checkSubscription();

    void clearModel();

    void configure(String cloudDirectory, String unitName, int daysToKeep);

    void deletePoints(String json);

    List<TimeRangeBean> getMotionList();

    Object getPointList();

    boolean hasStorage();

    boolean isAllSelected();

    boolean isAuthorized();

    boolean isFeatureSupported();

    boolean isReady();

    boolean isSubscribed();

    boolean isSupported();

    void modifyPoint(String consult, String name, int position);

    void onDestroy();

    void ptzMove(PTZDirection direction);

    void purchase();

    void refresh();

    void resetState();

    void sendMemoryPointJson(String json);

    void setFocus(CameraFocus focus);

    void stop();

    void unregister();
}
