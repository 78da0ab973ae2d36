/*
 * The SIG mesh counterpart of TuyaBlueMeshActivatorBuilder, read by
 * ITuyaBlueMeshConfig.newSigActivator. It carries a SigMeshBean in place of a BlueMeshBean, and
 * has no Wi-Fi, home or version fields. Setters chain and nothing is validated.
 */
package com.tuya.smart.android.blemesh.builder;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

/** What a SIG mesh activator needs: the devices, the mesh, timeout and listener. */
public class TuyaSigMeshActivatorBuilder {
    /**
     * This starts as an empty list. The setter stores the caller's list object itself, so later
     * changes to it are seen, and null is kept as null.
     */
    private List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
    private SigMeshBean sigMeshBean;
    /**
     * This is 0 when never set, and no default is substituted here.
     */
    private int timeOut;
    private ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener;

    public TuyaSigMeshActivatorBuilder setSearchDeviceBeans(List<SearchDeviceBean> searchDeviceBeans) {
        this.searchDeviceBeans = searchDeviceBeans;
        return this;
    }

    public List<SearchDeviceBean> getSearchDeviceBeans() {
        return searchDeviceBeans;
    }

    public TuyaSigMeshActivatorBuilder setSigMeshBean(SigMeshBean sigMeshBean) {
        this.sigMeshBean = sigMeshBean;
        return this;
    }

    public SigMeshBean getSigMeshBean() {
        return sigMeshBean;
    }

    /** Timeout in seconds. */
    public TuyaSigMeshActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * The listener gets one result for each device and then onFinish. It stays null until set.
     */
    public TuyaSigMeshActivatorBuilder setTuyaBlueMeshActivatorListener(ITuyaBlueMeshActivatorListener listener) {
        this.tuyaBlueMeshActivatorListener = listener;
        return this;
    }

    public ITuyaBlueMeshActivatorListener getTuyaBlueMeshActivatorListener() {
        return tuyaBlueMeshActivatorListener;
    }
}
