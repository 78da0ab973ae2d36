package com.tuya.smart.family.area.api;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.family.area.api.listener.OnAreaCompleteListener;

/** Area business service: tells registered listeners when an area (room) has been added. */
public abstract class AbsFamilyAreaBusinessService extends BaseFragment2 {
    public abstract void registerCompleteListener(OnAreaCompleteListener listener);

    public abstract void unregisterCompleteListener(OnAreaCompleteListener listener);

    public abstract void addRoom(long homeId, long roomId);

    /** Short name used by the scene list presenter: registers the listener. */
    public void addCompleteListener(OnAreaCompleteListener listener) {
        registerCompleteListener(listener);
    }
}
