/*
 * Exposes a camera's siren settings (support flags, volume, duration, type, units, steps and
 * ranges) by delegating to the inherited deviceManager. Every method first checks that
 * deviceManager is not null, and the volume and duration members also require the matching support
 * flag. When a check fails, getters return 0, an empty string, false or {0, 0}, and setters do
 * nothing. Siren notifications aimed at this instance are turned into messages on the inherited
 * handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSirenAdjustModel;

public class CameraSirenAdjustImpl extends BaseCameraModel implements ICameraSirenAdjustModel {


    /**
     * Marker used by getSirenType: only the text after its last occurrence is returned.
     */
    public static String itemPrefix;

    static {
        itemPrefix = "item_";
    }

    public CameraSirenAdjustImpl(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);

    }

    @Override
    public void setSirenVolume(int volume) {
        if (deviceManager != null && deviceManager.isSirenVolumeSupported()) {
            deviceManager.setSirenVolume(volume);
        }

    }

    @Override
    public boolean isSirenVolumeSupported() {
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isSirenVolumeSupported();
    }

    @Override
    public int getSirenDuration() {
        if (deviceManager != null && deviceManager.isSirenDurationSupported()) {
            Object o = deviceManager.getSirenDuration();
            // A value that is not an Integer, including null, gives 0, the same as the unsupported
            // case.
            if (o instanceof Integer) {
                return ((Integer) o).intValue();
            }
        }
        return 0;
    }

    @Override
    public String getSirenType() {
        String type = "";
        if (deviceManager != null) {
            // Only the null check applies here; the siren type is read without consulting any
            // support flag.
            String tempStr = deviceManager.getSirenType().toString();
            if (tempStr.contains(itemPrefix)) {
                // Example: "mode_item_2" has "item_" at index 5, so the substring starts at 5 + 5
                // = 10 and the result is "2"; a string without the marker is returned unchanged.
                tempStr = tempStr.substring(tempStr.lastIndexOf(itemPrefix) + itemPrefix.length());
            }
            return tempStr;
        }
        return type;
    }

    @Override
    public String getSirenVolumeUnit() {
        String type = "";
        if (deviceManager != null && deviceManager.isSirenVolumeSupported()) {
            return deviceManager.getSirenVolumeUnit();
        }
        return type;
    }

    @Override
    public int getSirenVolumeStep() {
        if (null != deviceManager && deviceManager.isSirenVolumeSupported()) {
            return deviceManager.getSirenVolumeStep();
        }
        return 0;
    }

    @Override
    public int getSirenVolume() {
        if (deviceManager != null && deviceManager.isSirenVolumeSupported()) {
            Object o = deviceManager.getSirenVolume();
            if (o instanceof Integer) {
                return ((Integer) o).intValue();
            }
        }
        return 0;
    }

    @Override
    public void setSirenDuration(int duration) {
        if (deviceManager != null && deviceManager.isSirenDurationSupported()) {
            deviceManager.setSirenDuration(duration);
        }

    }

    @Override
    public boolean isSirenDurationSupported() {
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isSirenDurationSupported();
    }

    @Override
    public int getSirenDurationStep() {
        if (deviceManager != null && deviceManager.isSirenDurationSupported()) {
            return deviceManager.getSirenDurationStep();
        }
        return 0;
    }

    @Override
    public String getSirenDurationUnit() {
        String type = "";
        if (deviceManager != null && deviceManager.isSirenDurationSupported()) {
            return deviceManager.getSirenDurationUnit();

        }
        return type;
    }

    @Override
    public int[] getSirenDurationRange() {
        // min & max
        int[] level = new int[]{0, 0};
        if (null != deviceManager && deviceManager.isSirenDurationSupported()) {
            // If either value is not an Integer, the cast throws and the exception is swallowed; a
            // failure on max leaves the min already written, giving for example {min, 0}.
            try {
                level[0] = (Integer) deviceManager.getSirenDurationMin();
                level[1] = (Integer) deviceManager.getSirenDurationMax();
            } catch (Exception e) {
            }
        }
        return level;
    }

    @Override
    public int[] getSirenVolumeRange() {
        // min & max
        int[] level = new int[]{0, 0};
        if (null != deviceManager && deviceManager.isSirenVolumeSupported()) {
            try {
                // Same rule as the duration range: min is stored before max, and a failing cast
                // keeps whatever was already written.
                level[0] = (Integer) deviceManager.getSirenVolumeMin();
                level[1] = (Integer) deviceManager.getSirenVolumeMax();
            } catch (Exception e) {
            }
        }
        return level;
    }

    @Override
    public boolean isSirenSupported() {
        if (deviceManager == null) {
            return false;
        }
        return deviceManager.isSirenSupported();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        // The base class handles every notification first; the identity check below only limits
        // the siren-specific messages.
        super.onEventMainThread(notifyModel);
        // only handle notifications addressed to this instance
        if (notifyModel.getTargetHash() != System.identityHashCode(this)) {
            return;
        }
        switch (notifyModel.getType()) {
            case SIREN_VOLUME:
                // Volume updates become message 17011 and duration updates become 17012; all other
                // types are ignored.
                mHandler.sendEmptyMessage(17011);
                break;
            case SIREN_DURATION:
                mHandler.sendEmptyMessage(17012);
                break;

        }
    }
}
