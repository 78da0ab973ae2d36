/*
 * Keeps the run time in runTime: init seeds it from the device, setRunTime updates it and
 * reschedules one shared Runnable on mHandler, and that Runnable reads runTime only when it runs,
 * so a burst of changes sends only the final value. The device reads return 0 or null while
 * deviceManager is null; getRunTime returns whatever runTime holds.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.mode.ChimeMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.model.ICameraChimeModel;

/**
 * Chime settings of a doorbell camera (old settings): the chime type, and the digital chime's run time (the
 * chime_time data point, within its schema range). A changed run time posts 101 and is sent to the camera one
 * second after the last change (stopTimer drops a pending send); the camera's answer posts 103, arg1 0 on success.
 */
public class ChimeModelImpl extends BaseCameraModel implements ICameraChimeModel {

    private static final long SEND_DELAY_MS = 1000L;

    private int runTime;
    /**
     * Built once, so removeCallbacks in setRunTime and stopTimer finds this same instance; it
     * reads runTime at run time, not when created.
     */
    private final Runnable sendRunTime = () -> deviceManager.setChimeTime(runTime);

    public ChimeModelImpl(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    /**
     * Anything that is not a Number, including null or a string, gives the fallback; a Number is
     * cut by intValue, so 2.7 gives 2.
     */
    private static int intOr(Object value, int fallback) {
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    @Override
    public void init() {
        // A device that reports no numeric chime time starts at the schema minimum, e.g. minimum 5
        // gives runTime 5.
        runTime = deviceManager == null ? 0 : intOr(deviceManager.getChimeTime(), getMinRunTime());
    }

    @Override
    public int getMaxRunTime() {
        return deviceManager == null ? 0 : intOr(deviceManager.getChimeTimeMax(), 0);
    }

    @Override
    public int getMinRunTime() {
        return deviceManager == null ? 0 : intOr(deviceManager.getChimeTimeMin(), 0);
    }

    @Override
    public ChimeMode getMode() {
        Object mode = deviceManager == null ? null : deviceManager.getChimeMode();
        for (ChimeMode m : ChimeMode.values()) {
            // A raw data point value matches the mode whose getDpValue equals its string form, and
            // a stored ChimeMode matches by identity; a null mode becomes "null" and matches
            // nothing, so the method returns null.
            if (m.getDpValue().equals(String.valueOf(mode)) || m == mode) {
                return m;
            }
        }
        return null;
    }

    @Override
    public int getRunTime() {
        return runTime;
    }

    @Override
    public boolean isRunTimeEnabled() {
        return deviceManager != null && deviceManager.isChimeTimeSupported();
    }

    @Override
    public void setChimeMode(ChimeMode mode) {
        if (deviceManager != null) {
            deviceManager.setChimeMode(mode);
        }
    }

    @Override
    public void setRunTime(int time) {
        runTime = time;
        // 101 goes out at once so the screen shows the value, while removing and reposting
        // restarts the one-second window: changes at 0, 400 and 900 ms send once, at 1900 ms, with
        // the last value.
        mHandler.sendEmptyMessage(101);
        mHandler.removeCallbacks(sendRunTime);
        mHandler.postDelayed(sendRunTime, SEND_DELAY_MS);
    }

    @Override
    public void stopTimer() {
        mHandler.removeCallbacks(sendRunTime);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Only chime-time answers for this model's own device id count.
        if (model.getAction() == CameraNotifyModel.ACTION.CHIME_TIME_SIGNAL && getDevId().equals(model.getDevId())) {
            Message msg = mHandler.obtainMessage(103);
            // Status 1 becomes arg1 0; any other status becomes 1.
            msg.arg1 = model.getStatus() == 1 ? 0 : 1;
            mHandler.sendMessage(msg);
        }
    }
}
