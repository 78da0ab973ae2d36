package com.tuya.smart.camera.blackpanel.model;

import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.devicecontrol.mode.CameraFocus;
import com.tuya.smart.camera.devicecontrol.mode.PTZDirection;
import java.util.List;

/** ICloudPlatformModel: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICloudPlatformModel {

    void queryDevice(Object p0);

    void queryMemoryPoints(Object p0);

    boolean checkSubscription();

    void clearModel();

    void configure(String p0, String p1, int p2);

    void deletePoints(String p0);

    Object getDevId();

    List<TimeRangeBean> getMotionList();

    Object getPointList();

    String getUUID();

    boolean hasStorage();

    boolean inOnline();

    boolean isAllSelected();

    boolean isAuthorized();

    boolean isFeatureSupported();

    boolean isReady();

    boolean isShare();

    boolean isSubscribed();

    boolean isSupported();

    void modifyPoint(String p0, String p1, int p2);

    void onDestroy();

    void ptzMove(PTZDirection p0);

    void purchase();

    void refresh();

    void resetState();

    void sendMemoryPointJson(String p0);

    void setFocus(CameraFocus p0);

    void stop();

    void unregister();
}
