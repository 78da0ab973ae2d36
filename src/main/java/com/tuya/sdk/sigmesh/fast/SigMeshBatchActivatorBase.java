// Base of a SIG mesh batch activator: the found devices, the main-thread handler its steps run on,
// and the cancel state; start and stop come through ITuyaBlueMeshActivator. A subclass runs the batch
// and reports each failed device and the end to its listener.
package com.tuya.sdk.sigmesh.fast;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;

import java.util.ArrayList;
import java.util.List;

public abstract class SigMeshBatchActivatorBase implements ITuyaBlueMeshActivator {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final List<SigMeshSearchDeviceBean> mDeviceBeans;
    private volatile boolean cancel;
    /** When the current round of the batch began (elapsed real time). */
    public long eventStartTime;

    public SigMeshBatchActivatorBase(List<SigMeshSearchDeviceBean> deviceBeans) {
        this.mDeviceBeans = deviceBeans == null ? new ArrayList<>() : new ArrayList<>(deviceBeans);
    }

    public abstract void startBatchActivator(List<SigMeshSearchDeviceBean> deviceBeans);

    public abstract void stopBatchActivator();

    public abstract void onActivatorFinish();

    public abstract void onPerFail(String mac, String errorCode, String errorMsg);

    @Override
    public void startActivator() {
        cancel = false;
        updateEventStartTime();
        startBatchActivator(mDeviceBeans);
    }

    @Override
    public void stopActivator() {
        cancel = true;
        mHandler.removeCallbacksAndMessages(null);
        stopBatchActivator();
    }

    public boolean isActivatorCancel() {
        return cancel;
    }

    public void updateEventStartTime() {
        eventStartTime = SystemClock.elapsedRealtime();
    }
}
