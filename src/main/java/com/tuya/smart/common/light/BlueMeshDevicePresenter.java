/*
 * Drives SIG mesh provisioning for a home. It finds or creates the home's mesh, then provisions
 * the scanned devices in one batch or retries a single one, keeping the inherited lists of added
 * devices, failed MACs and configuring MACs in step with each SDK callback. Every outcome goes out
 * through resultSuccess or resultError with a numeric type: 17 for a mesh found or created, 18 for
 * other mesh errors, 19 per device added, 20 per device failed, 22 when a run ends, and 23
 * whenever error code 103 arrives. The activator sits in a shared field so a 103 error can stop
 * the running batch, and each new run replaces it.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaSigMeshActivatorBuilder;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;

public class BlueMeshDevicePresenter extends BlueMeshDeviceActivator {
    public BlueMeshDevicePresenter(Context mContext, SafeHandler safeHandler, ArrayList<SearchDeviceBean> searchDevices) {
        super(mContext, safeHandler, searchDevices);
    }
    /**
     * Restores a presenter with lists from an earlier run; the given configuring MACs are added
     * into the inherited configuringMacs list after the superclass constructor runs, so the passed
     * list itself is not kept.
     */
    public BlueMeshDevicePresenter(Context mContext, SafeHandler safeHandler, ArrayList<SearchDeviceBean> searchDevices, ArrayList<DeviceBean> addedDevices, ArrayList<String> configuringMacs, ArrayList<String> failedMacs) {
        super(mContext, safeHandler, searchDevices, addedDevices, failedMacs, new ArrayList<>());
        this.configuringMacs.addAll(configuringMacs);
    }


    @Override
    public void createMesh(String pwd) {
        String createLog = "createMesh:" + pwd;
        // Creates the mesh in the home whose id DeviceActiveManager holds; success reports the new
        // mesh as type 17, the same type findOrCreateMesh uses for an existing mesh, so listeners
        // see one outcome either way.
        TuyaHomeSdk.newHomeInstance(DeviceActiveManager.getInstance().getHomeId()).createSigMesh(new ITuyaResultCallback<SigMeshBean>() {

            @Override
            public void onSuccess(SigMeshBean result) {
                String successLog = "createMesh success id:" + result.getMeshId() + " name：" + result.getName();
                postSuccessMeshInfo(17, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                String errorLog = "createMesh fail:" + errorCode + " " + errorMsg;
                // Error code 103 is reported as type 23 and every other code as type 18, the same
                // split findOrCreateMesh uses.
                if (errorCode.equals("103")) {
                    postErrorAdd(23, errorCode, errorMsg);
                } else {
                    postErrorMesh(18, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void findOrCreateMesh(String meshPwd) {
        // Lists the home's SIG meshes and reuses one; only a null or empty list leads to
        // createMesh, so each lookup triggers at most one create request.
        TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(DeviceActiveManager.getInstance().getHomeId(), new IRequestSigMeshListCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (errorCode.equals("103")) {
                    postErrorDevice(23, errorCode, errorMessage);
                } else {
                    postErrorResult(18, errorCode, errorMessage);
                }

            }

            @Override
            public void onSuccess(ArrayList<SigMeshBean> list) {
                if (list == null || list.isEmpty()) {
                    createMesh(meshPwd);
                } else {
                    // With several meshes, only the one at index 0 is used.
                    postSuccessSigMesh(17, list.get(0));
                }
            }
        });
    }

    @Override
    public SearchDeviceBean findDeviceByMac(String targetMac) {
        // Linear scan of the inherited searchResults; TextUtils.equals also matches when both MACs
        // are null. Returns the first match, or null when none matches.
        for (SearchDeviceBean searchResult : searchResults) {
            if (TextUtils.equals(targetMac, searchResult.getMacAdress())) {
                return searchResult;
            }
        }
        return null;
    }


    /**
     * 蓝牙mesh配网
     */
    @Override
    public void addMeshDevice(BlueMeshBean blueMeshBean) {
        String addLog = "addMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId();

        // Timeout grows with batch size: up to 3 devices keep 100, and each further device adds
        // 30, e.g. 5 devices give 100 + (5 - 3) * 30 = 160.
        int timeOut = 100;
        if (searchDevices.size() > 3) { // 默认3台设备是100秒,差值是30秒
            timeOut += (searchDevices.size() - 3) * 30;
        }

        // The mesh bean is cast to SigMeshBean, so the caller must pass one (such as the bean
        // reported with type 17) or this throws ClassCastException.
        TuyaSigMeshActivatorBuilder build = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(searchDevices)
                .setSigMeshBean((SigMeshBean) blueMeshBean)
                .setTimeOut(timeOut)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {

                    @Override
                    public void onError(String uuid, String message, String errorStr) {
                        String errorLog = "config mesh error" + message + " " + errorStr;
                        // Code 103 stops the whole batch through the activator field and reports
                        // type 23 without marking the device failed.
                        if (message.equals("103")) {
                            activator.stopActivator();
                            postError(23, message, errorStr);
                        } else {
                            // Other errors without a device id are dropped; with one, the id is
                            // recorded as failed and reported as type 20.
                            if (TextUtils.isEmpty(uuid)) {
                                return;
                            }
                            failedMacs.add(uuid);
                            postSuccessConfig(20, uuid);
                        }

                    }

                    @Override
                    public void onFinish() {
                        // connectStartTime is turned from the start timestamp into elapsed
                        // milliseconds, so it holds a timestamp only while a run is active.
                        connectStartTime = (System.currentTimeMillis() - connectStartTime);
                        String costLog = "mesh config cost： " + connectStartTime;
                        // Each device returned by the inherited getRemainingDevices is marked
                        // failed and reported as type 20 before the closing type 22 with a null
                        // list.
                        for (SearchDeviceBean bleDeviceBean : getRemainingDevices()) {
                            failedMacs.add(bleDeviceBean.getMacAdress());
                            postSuccessAdd(20, bleDeviceBean.getMacAdress());
                        }
                        postSuccessResult(22, null);
                    }

                    @Override
                    public void onSuccess(String uuid, DeviceBean bean) {
                        String successLog = "subDevBean onSuccess mac: " + uuid;
                        addedDevices.add(bean);
                        // Removing the id clears a failure recorded earlier for the same device;
                        // the payload joins device id and MAC, e.g. "d1|AA:BB".
                        failedMacs.remove(uuid);
                        postSuccessDone(19, bean.getDevId() + "|" + uuid);
                    }
                });

        // The timestamp and the activator field are set before startActivator so that callbacks
        // during the run see both.
        connectStartTime = System.currentTimeMillis();
        activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(build);
        activator.startActivator();
    }

    /**
     * 重试时，只配网当前设备
     */
    @Override
    public void retryAddMeshDevice(SearchDeviceBean searchDeviceBean, BlueMeshBean blueMeshBean) {
        String retryLog = "retryAddMeshDevice :" + blueMeshBean.getCode() + "  pw:" + blueMeshBean.getMeshId();
        final SearchDeviceBean searchBean = searchDeviceBean;
        // A retry uses a fixed timeout of 50 for its single device, whatever the batch size was.
        int timeOut = 50;

        List<SearchDeviceBean> searchDeviceBeans = new ArrayList<>();
        searchDeviceBeans.add(searchBean); // 新增时，只配网这台设备
        // Drops any earlier conflict or failure entry for this MAC and makes it the only
        // configuring MAC, so onFinish can tell whether the device got an outcome.
        conflictMacs.remove(searchBean.getMacAdress());
        failedMacs.remove(searchBean.getMacAdress());
        configuringMacs.clear();
        configuringMacs.add(searchBean.getMacAdress());
        TuyaSigMeshActivatorBuilder build = new TuyaSigMeshActivatorBuilder()
                .setSearchDeviceBeans(searchDeviceBeans)
                .setSigMeshBean((SigMeshBean) blueMeshBean)
                .setTimeOut(timeOut)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {

                    @Override
                    public void onError(String uuid, String message, String errorStr) {
                        String errorLog = "config mesh error" + message + " " + errorStr;
                        // The id leaves configuringMacs before either branch, so onFinish will not
                        // report it a second time.
                        configuringMacs.remove(uuid);
                        // Unlike the batch path, code 103 here also records the device as failed
                        // before stopping.
                        if (message.equals("103")) {
                            failedMacs.add(uuid);
                            activator.stopActivator();
                            postErrorCode(23, message, errorStr);
                        } else {
                            if (TextUtils.isEmpty(uuid)) {
                                return;
                            }
                            failedMacs.add(uuid);
                            postSuccessMesh(20, uuid);
                        }

                    }

                    @Override
                    public void onFinish() {
                        connectStartTime = (System.currentTimeMillis() - connectStartTime);
                        String costLog = "config cost： " + connectStartTime;
                        // Runs only when neither onError nor onSuccess removed the MAC from
                        // configuringMacs: the device is then marked failed and reported once as
                        // type 20, and type 22 follows in every case.
                        if (searchBean != null && configuringMacs.contains(searchBean.getMacAdress())
                                && !failedMacs.contains(searchBean.getMacAdress())) {
                            failedMacs.add(searchBean.getMacAdress());
                            configuringMacs.remove(searchBean.getMacAdress());
                            postSuccessFailed(20, searchBean.getMacAdress());
                        }
                        postSuccessDevice(22, null);
                    }

                    @Override
                    public void onSuccess(String uuid, DeviceBean bean) {
                        String successLog = "subDevBean onSuccess mac: " + uuid + "   " + bean.getName();
                        addedDevices.add(bean);
                        failedMacs.remove(uuid);
                        // Taking it out of configuringMacs keeps onFinish from reporting this
                        // device as failed.
                        configuringMacs.remove(uuid);
                        postSuccess(19, bean.getDevId() + "|" + uuid);
                    }
                });

        connectStartTime = System.currentTimeMillis();
        activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newSigActivator(build);
        activator.startActivator();
    }

    /**
     * This and the other post helpers pass their arguments unchanged to the inherited resultError
     * or resultSuccess; only their names differ.
     */
    private void postError(int type, String macAdress, String s) {
        resultError(type, macAdress, s);
    }

    private void postSuccessAdd(int type, String macAdress) {
        resultSuccess(type, macAdress);
    }

    private void postSuccessConfig(int type, String mac) {
        resultSuccess(type, mac);
    }

    private void postSuccessDone(int type, String devId) {
        resultSuccess(type, devId);
    }

    private void postErrorResult(int type, String errorCode, String errorMsg) {
        resultError(type, errorCode, errorMsg);
    }

    private void postSuccessResult(int type, List list) {
        resultSuccess(type, list);
    }

    private void postErrorDevice(int type, String errorCode, String errorMsg) {
        resultError(type, errorCode, errorMsg);
    }

    private void postErrorCode(int type, String errorCode, String errorMsg) {
        resultError(type, errorCode, errorMsg);
    }


    private void postSuccessFailed(int type, String macAdress) {
        resultSuccess(type, macAdress);
    }

    private void postErrorAdd(int type, String errorCode, String errorMsg) {
        resultError(type, errorCode, errorMsg);
    }

    private void postSuccess(int type, String devId) {
        resultSuccess(type, devId);
    }

    private void postSuccessDevice(int type, List list) {
        resultSuccess(type, list);
    }

    private void postSuccessMesh(int type, String mac) {
        resultSuccess(type, mac);
    }


    private void postErrorMesh(int type, String errorCode, String errorMsg) {
        resultError(type, errorCode, errorMsg);

    }

    private void postSuccessSigMesh(int type, SigMeshBean sigMeshBean) {
        resultSuccess(type, sigMeshBean);
    }


    private void postSuccessMeshInfo(int type, SigMeshBean sigMeshBean) {
        resultSuccess(type, sigMeshBean);
    }


}
