/*
 * Declares what a cloud-platform camera screen receives: the point list, cruise and tracking
 * switches, cruise mode and custom time, motion time ranges, button enabling and error toasts.
 * Point list data arrives as a plain Object that the implementation must cast, while cruise
 * settings use the devicecontrol mode types.
 */
package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.blackpanel.bean.CameraCloudPlatformError;
import com.tuya.smart.camera.devicecontrol.mode.MemoryCruiseMode;
import com.tuya.smart.camera.devicecontrol.mode.MemoryTimeCruiseMode;
import java.util.List;

/** ICameraCloudPlatformView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraCloudPlatformView {

    /**
     * The untyped Object parameter gives no compile-time check; a wrong cast in the implementation
     * fails at run time.
     */
    void notifyPointList(Object p0);

    void setCameraCruise(boolean p0);

    void setMovingTrack(boolean p0);

    void updateMotionRecycleView(List<TimeRangeBean> p0);

    void btnClickable(boolean p0);

    void btnPurchaseClickable(boolean p0);

    void disMissCloudTip();

    /**
     * Gets the time mode together with a string, so both must be handled in one call.
     */
    void setCruiseCustomTime(MemoryTimeCruiseMode p0, String p1);

    void setCruiseMode(MemoryCruiseMode p0);

    void setFailed();

    void showResultToast(CameraCloudPlatformError p0);

    void updateCloudMotionLayout(int p0);

    void updateCruiseState(String p0);
}
