/*
 * Adds searched Bluetooth mesh devices to a mesh. findOrCreateMesh reports the home's first mesh
 * or creates one, and addMeshDevice runs an SDK activator over the searched devices with a
 * BlueMeshBean such as the one reported with code 17. Each outcome goes to the base model's
 * resultSuccess or resultError with an integer code: 17 for a ready mesh, 19 per added device, 20
 * per failed MAC, 22 on finish, and 23 or 18 for errors. Added devices and failed or conflicting
 * MACs build up in the fields, which getConfigProgress and getAddedDevices read, and onDestroy
 * stops the activator.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.auto.ui.mesh.model.IAddMeshModel;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BlueMeshAddModel extends BaseModel implements IAddMeshModel {

    /**
     * Holds the start time in milliseconds while activation runs; onFinish overwrites it with the
     * elapsed duration, so after the run it is no longer a timestamp.
     */
    public long connectStartTime;

    /**
     * Set only by addMeshDevice and null until then, which onDestroy checks before stopping
     * anything.
     */
    public ITuyaBlueMeshActivator activator;

    /**
     * Devices reported by the activator's onSuccess, in arrival order; cleared in onDestroy.
     */
    public ArrayList<DeviceBean> addedDevices = new ArrayList<>();

    /**
     * A MAC is removed again if a later onSuccess reports it, so getConfigProgress does not count
     * it twice.
     */
    public Set<String> failedMacs = new HashSet<>();
    /**
     * MACs whose error code was 20019; they are also added to failedMacs but, unlike there, never
     * removed.
     */
    public Set<String> conflictMacs = new HashSet<>();

    /**
     * searchDevices goes to the activator and sizes its timeout, while searchResults is what
     * getSearchResults returns; both start as separate copies of the constructor's list.
     */
    public ArrayList<SearchDeviceBean> searchDevices = new ArrayList<>();
    public ArrayList<SearchDeviceBean> searchResults = new ArrayList<>();

    public BlueMeshAddModel(Context context, SafeHandler mHandler, ArrayList<SearchDeviceBean> searchDeviceBeans) {
        super(context, mHandler);
        searchDevices.addAll(searchDeviceBeans);
        searchResults.addAll(searchDeviceBeans);
    }

    public void findOrCreateMesh(String meshName) {
        TuyaHomeSdk.getMeshInstance().requestMeshList(DeviceActiveManager.getInstance().getHomeId(), new IRequestMeshListCallback() {
            @Override
            public void onError(String errorCode, String error) {
                // Error code "103" maps to result code 23 and every other code to 18; createMesh
                // uses the same split.
                if (errorCode.equals("103")) {
                    resultError(23, errorCode, error);
                } else {
                    resultError(18, errorCode, error);
                }
            }

            @Override
            public void onSuccess(ArrayList<BlueMeshBean> blueMeshBeans) {
                // A null or empty list leads to creating a mesh named meshName; otherwise only the
                // first mesh is reported and any others are ignored.
                if (blueMeshBeans == null || blueMeshBeans.isEmpty()) {
                    createMesh(meshName);
                } else {
                    resultSuccess(17, blueMeshBeans.get(0));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The client and activator are stopped only after addMeshDevice has created an activator.
        addedDevices.clear();
        if (activator != null) {
            TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();
            activator.stopActivator();
        }
    }

    public int getConfigProgress() {
        // The result is a count of finished devices, not a percentage; for example 3 added devices
        // and 1 failed MAC give 4.
        int size = addedDevices.size() + failedMacs.size();
        String log = "getConfigProgress addsize:" + addedDevices.size() + "    progress:" + size;
        return size;
    }

    public ArrayList<SearchDeviceBean> getSearchResults() {
        return searchResults;
    }

    public void createMesh(String meshName) {
        String log = "createMesh:" + meshName;
        TuyaHomeSdk.newHomeInstance(DeviceActiveManager.getInstance().getHomeId())
                .createBlueMesh(meshName, new ITuyaResultCallback<BlueMeshBean>() {
                    @Override
                    public void onSuccess(BlueMeshBean blueMeshBean) {
                        String log = "createMesh success id:" + blueMeshBean.getMeshId() + " name\uff1a" + blueMeshBean.getName();
                        // The new mesh is reported with the same code 17 that findOrCreateMesh
                        // uses for an existing mesh.
                        resultSuccess(17, blueMeshBean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        String log = "createMesh fail:" + errorCode + " " + errorMsg;
                        if (errorCode.equals("103")) {
                            resultError(23, errorCode, errorMsg);
                        } else {
                            resultError(18, errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * Updates each added device's name in place from the SDK's cached device data, skipping
     * devices the cache does not return, and returns the field itself rather than a copy.
     */
    public synchronized ArrayList<DeviceBean> getAddedDevices() {
        for (DeviceBean deviceBean : addedDevices) {
            DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
            if (device != null) {
                deviceBean.setName(device.getName());
            }
        }
        return addedDevices;
    }

    public void addMeshDevice(final BlueMeshBean blueMeshBean) {
        String log = "addMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId();
        // The timeout is 100 for up to five devices plus 15 for each device beyond five; for
        // example 8 devices give 100 + 3 * 15 = 145.
        int time = 100;
        if (searchDevices.size() > 5) {
            time = time + (searchDevices.size() - 5) * 15;
        }
        TuyaBlueMeshActivatorBuilder tuyaBlueMeshActivatorBuilder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(searchDevices)
                .setVersion("1.0")
                .setBlueMeshBean(blueMeshBean)
                .setTimeOut(time)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onError(String s, String codeOrUrl, String message) {
                        String log = "config mesh error" + codeOrUrl + " " + message;
                        // Code "103" ends the whole run: the activator is stopped and 23 reported.
                        // Any other error is treated per device and the run goes on.
                        if (codeOrUrl.equals("103")) {
                            activator.stopActivator();
                            resultError(23, codeOrUrl, message);
                        } else {
                            // Errors that carry no MAC are dropped without any report.
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            if (codeOrUrl.equals("20019")) {
                                conflictMacs.add(s);
                            }
                            failedMacs.add(s);
                            resultSuccess(20, s);
                        }
                    }

                    @Override
                    public void onFinish() {
                        connectStartTime = System.currentTimeMillis() - connectStartTime;
                        String log = "mesh config cost\uff1a " + connectStartTime;
                        // Code 22 marks the end of the run and carries no payload.
                        resultSuccess(22, null);
                    }

                    @Override
                    public void onSuccess(String s, DeviceBean deviceBean) {
                        String log = "subDevBean onSuccess mac: " + s + "   " + deviceBean.getName();
                        addedDevices.add(deviceBean);

                        failedMacs.remove(s);
                        // The payload joins device id and MAC with a pipe; for example id abc and
                        // MAC 11:22 give "abc|11:22".
                        resultSuccess(19, deviceBean.getDevId() + "|" + s);
                    }
                });
        // Taken just before the activator starts, so the duration computed in onFinish covers only
        // the activation.
        connectStartTime = System.currentTimeMillis();
        // Kept in the field because onError and onDestroy stop the activator through it.
        activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newActivator(tuyaBlueMeshActivatorBuilder);
        activator.startActivator();
    }
}
