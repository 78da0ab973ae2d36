/*
 * Drives a dialog that provisions scanned Bluetooth mesh devices into the current home's mesh and
 * keeps one MeshAddDeviceBean row per device for the view. The mesh manager (the SIG variant when
 * the intent's mesh type is "sigmesh") posts progress to mHandler, and handleMessage turns those
 * messages into row updates, mesh creation results and the end of configuration. Provisioning only
 * starts once meshBean is set, either by loadMeshCode finding an existing mesh or by message 17
 * after a mesh is created. sendResultAndFinish packs the rows plus the devices still left unadded
 * as JSON into the result intent. The state field moves between 0, STATE_CONFIGURING and
 * STATE_DONE.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity;
import com.tuya.smart.activator.auto.ui.mesh.adatper.MeshNewAddDeviceAdapter;
import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshDeviceDialogView;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MeshAddDevicePresenter extends BasePresenter {
    public IAddMeshDeviceDialogView view;
    public Activity activity;

    /**
     * Used for a fresh scan: state stays 0 until provisioning is started.
     */
    public MeshAddDevicePresenter(Activity activity, IAddMeshDeviceDialogView addDeviceView, ArrayList<SearchDeviceBean> deviceInfoList) {
        this.view = addDeviceView;
        this.activity = activity;
        initManager(deviceInfoList);
    }

    /**
     * Created in a constructor and shared by every method here; everything it reports comes back
     * through mHandler into handleMessage.
     */
    public BlueMeshDeviceActivator meshManager;
    /**
     * Null until a home mesh is found or created; while null, startMeshProvisioning and
     * startConfigForDevice start nothing.
     */
    public BlueMeshBean meshBean;
    public static int STATE_CONFIGURING = 1;
    public static int STATE_DONE = 2;

    public ArrayList<MeshAddDeviceBean> deviceList = new ArrayList<>();

    /**
     * Clears and refills the existing list instead of replacing it, so the list object handed to
     * the view in refreshView stays the same.
     */
    public void setDeviceList(List<MeshAddDeviceBean> addList) {
        deviceList.clear();
        deviceList.addAll(addList);
    }

    public int state = 0;

    /**
     * Used when reopening with earlier results: the three lists are handed to a plain
     * BlueMeshDeviceActivator, and isSigMesh is not consulted on this path.
     */
    public MeshAddDevicePresenter(Activity activity, IAddMeshDeviceDialogView addDeviceView,
                                  ArrayList<SearchDeviceBean> deviceInfoList,
                                  ArrayList<DeviceBean> addedDevice,
                                  ArrayList<String> addingDevice,
                                  ArrayList<String> failDevice) {
        this.view = addDeviceView;
        this.activity = activity;
        initManagerWithLists(deviceInfoList, addedDevice, addingDevice, failDevice);
        this.state = STATE_DONE; // 初始状态已经完成配网
    }

    public void startConfigForDevice(MeshAddDeviceBean deviceBean) {
        // 只对此设备进行配网
        state = STATE_CONFIGURING;

        // The row's data is the JSON that updateFoundDevice or sendResultAndFinish wrote, with the
        // SIG-only fields already nulled, parsed back into the class that matches the mesh type.
        SearchDeviceBean searchDeviceBean = JSON.parseObject(deviceBean.getData(),
                isSigMesh() ? SigMeshSearchDeviceBean.class : SearchDeviceBean.class);
        // Sets meshBean when the home already has a mesh; otherwise it asks the manager to create
        // one, and this call then starts nothing.
        loadMeshCode();
        if(meshBean!=null){
            state =  STATE_CONFIGURING;
            view.openAnimationView(true);
            // The retry is started before the row is marked ADD_DEVICE_TRYING and the view is
            // redrawn, so the row shows the attempt in progress.
            meshManager.retryAddMeshDevice(searchDeviceBean, meshBean);
            deviceBean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING);
            refreshView();
        }
    }

    public void initManagerWithLists(ArrayList<SearchDeviceBean> deviceInfoList, ArrayList<DeviceBean> addedDevice, ArrayList<String> addingDevice, ArrayList<String> failDevice) {
        // The empty list is passed as the manager's last argument, and the MACs still being added
        // are copied into configuringMacs after construction.
        meshManager = new BlueMeshDeviceActivator(activity, mHandler, deviceInfoList, addedDevice, failDevice, new ArrayList<>());
        meshManager.configuringMacs.addAll(addingDevice);
    }

    public void initManager(ArrayList<SearchDeviceBean> deviceInfoList) {
        // SIG mesh homes get the SIG manager; every other mesh type gets the plain activator.
        meshManager = isSigMesh() ? new BlueMeshDevicePresenter(activity, mHandler, deviceInfoList)
                : new BlueMeshDeviceActivator(activity, mHandler, deviceInfoList);
    }

    /** SIG mesh devices (the dialog's mesh_type "sigmesh") join the home's SIG mesh through the SIG activator. */
    public boolean isSigMesh() {
        // Read from the intent on every call; a missing extra counts as not SIG.
        return "sigmesh".equals(activity.getIntent().getStringExtra(AddMeshDialogActivity.EXTRA_MESH_TYPE));
    }

    public void startMeshProvisioning() {
        // The view is cleared with an empty list, and the title reports the search count against
        // zero added. For example, 5 found devices fill the title with "5" and "0".
        String title = ResourceFormatter.formatResString(activity, R.string.ty_mesh_ble_add_complete,
                String.valueOf(meshManager.getSearchResults().size()), String.valueOf(0));
        view.updateView(new ArrayList<>(), title);
        if (meshBean != null) {
            view.openAnimationView(true);
            state = STATE_CONFIGURING;
            meshManager.addMeshDevice(meshBean);
        }
    }

    public void refreshView() {
        // The title pairs the search count with the added count. For example, 5 found and 3 added
        // give "5" and "3".
        String title = ResourceFormatter.formatResString(activity, R.string.ty_mesh_ble_add_complete,
                String.valueOf(meshManager.getSearchResults().size()), String.valueOf(meshManager.getAddedDevices().size()));
        view.updateView(deviceList, title);
    }

    public void openHelpPage() {
        // The full-page loading view is dismissed in both callbacks; on success, the returned
        // domain string is opened as the help web page.
        ProgressUtils.showFullPageLoadingNoText(activity);
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh4", new IQurryDomainCallback() {
            @Override
            public void onError(String errorCode, String error) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                ToastUtils.showToast(activity, error);
            }

            @Override
            public void onSuccess(String result) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                UrlNavigator.openWebPage(activity, result, activity.getString(R.string.ty_mesh_ble_user_help_title));
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        String log = "msg what:" + msg.what;
        switch (msg.what) {
            case 20:
                Result foundResult1 = (Result) msg.obj;
                updateFoundDevice((String) foundResult1.obj);
                refreshView();
                break;
            case 17:
                Result result = (Result) msg.obj;
                if (result != null) {
                    meshBean = (BlueMeshBean) result.obj;
                    // The created mesh becomes the one used for provisioning from now on.
                    view.createMeshResult(true);
                }
                break;
            case 18:
                Result failResult = (Result) msg.obj;
                if (failResult != null) {
                    ToastUtils.showToast(activity, failResult.errorCode + "  " + failResult.getError());
                }
                // The view is told of the failure even when no Result came with the message.
                view.createMeshResult(false);
                break;

            case 19:
                Result successResult = (Result) msg.obj;
                String info = (String) successResult.obj;

                // The row update runs 500 ms later and only when the text splits into exactly two
                // parts. For example, "d1|m1" gives devId "d1" and MAC "m1", while text with no
                // "|" is ignored.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (info.split("\\|").length == 2) {
                            markDeviceAdded(info.split("\\|")[0], info.split("\\|")[1]);
                            refreshView();
                        }
                    }
                }, 500);
                break;

            case 22:
                // Configuration has ended, so the animation stops and the counts are redrawn.
                state = STATE_DONE;
                view.openAnimationView(false);
                refreshView();
                break;

            case 23:
                showNetworkErrorDialog();
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is released after the base presenter.
        meshManager.onDestroy();
    }

    /**
     * Builds the result: copies the rows, appends each device still left unadded as a retry row,
     * and turns any row still in ADD_DEVICE_TRYING into ADD_DEVICE_FAIL_TRY. Success means the
     * added count equals the search count; for example, 4 of 4 is true and 3 of 4 is false.
     */
    public void sendResultAndFinish() {
        Intent intent = new Intent();
        List<DeviceBean> addCoundn = meshManager.getAddedDevices();
        ArrayList<MeshAddDeviceBean> receiveData = new ArrayList<>();
        receiveData.addAll(deviceList);
        List<SearchDeviceBean> arrayList = meshManager.getRemainingDevices();
        for (SearchDeviceBean data : arrayList) {
            MeshAddDeviceBean meshAddData = new MeshAddDeviceBean();
            if (data instanceof SigMeshSearchDeviceBean) {
                SigMeshSearchDeviceBean bean = ((SigMeshSearchDeviceBean) data);
                // SIG scan and node objects are nulled so fastjson leaves them out of the stored
                // JSON, the same as in updateFoundDevice.
                bean.setScanRecordBean(null);
                bean.setElement(null);
                bean.setCapabilities(null);
                bean.setProvisionedMeshNode(null);
                bean.setUnprovisionedMeshNode(null);
                bean.setMeshBeacon(null);
                meshAddData.setName("SIG Mesh");
            }
            meshAddData.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            meshAddData.setData(JSON.toJSONString(data));
            meshAddData.setProductId(ProductIdUtils.normalizeProductId(data.getProductId()));
            meshAddData.setId(data.getMacAdress());
            receiveData.add(meshAddData);
        }
        // A device still being tried when the dialog closes is reported as a failed, retryable
        // row.
        for (MeshAddDeviceBean data : receiveData) {
            if (data.getStatus() == MeshNewAddDeviceAdapter.ADD_DEVICE_TRYING) {
                data.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            }
        }
        boolean isSuc = addCoundn.size() == meshManager.getSearchResults().size();
        String configJson = null;
        String addJson = null;
        // If serialization throws, the matching extra is put as null.
        try {
            configJson = JSON.toJSONString(receiveData);
            addJson = JSON.toJSONString(collectDeviceIds(addCoundn));
        } catch (Exception e) {
        }
        intent.putExtra("config_data", configJson);
        intent.putExtra("success_data", addJson);
        intent.putExtra("config_id", activity.getIntent().getStringExtra("config_id"));
        view.finishActivity(intent, isSuc);
    }

    /**
     * Keeps the order of the input list, one id per device.
     */
    public final List<String> collectDeviceIds(List<DeviceBean> deviceList) {
        List<String> result = new ArrayList<>();
        for (DeviceBean bean : deviceList) {
            result.add(bean.getDevId());
        }
        return result;
    }

    /**
     * Linear search that returns the first row whose id equals the given one, or null.
     * TextUtils.equals treats two nulls as equal, so a null id matches a row without an id.
     */
    public final MeshAddDeviceBean findDeviceBean(String id) {
        for (MeshAddDeviceBean bean : deviceList) {
            if (TextUtils.equals(bean.getId(), id)) {
                return bean;
            }
        }
        return null;
    }

    public final void updateFoundDevice(String macAddress) {
        // A new row is added before the manager lookup, so when the MAC is unknown to the manager
        // it stays in the list with no fields set.
        MeshAddDeviceBean bean = findDeviceBean(macAddress);
        if (null == bean) {
            bean = new MeshAddDeviceBean();
            deviceList.add(bean);
        }
        SearchDeviceBean searchedDevice = meshManager.findDeviceByMac(macAddress);
        if (null != searchedDevice) {
            // 更新UI
            // 区分失败或者重试
            if (meshManager.isFailedDevice(searchedDevice)) {
                bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TRY);
            } else {
                bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_FAIL_TIP);
            }
            bean.setProductId(ProductIdUtils.normalizeProductId(searchedDevice.getProductId()));
            if (searchedDevice instanceof SigMeshSearchDeviceBean) {
                SigMeshSearchDeviceBean bean2 = ((SigMeshSearchDeviceBean) searchedDevice);
                bean2.setScanRecordBean(null);
                bean2.setElement(null);
                bean2.setCapabilities(null);
                bean2.setProvisionedMeshNode(null);
                bean2.setUnprovisionedMeshNode(null);
                bean2.setMeshBeacon(null);
            }
            bean.setData(JSON.toJSONString(searchedDevice));
            bean.setId(macAddress);
        } else {
            return;
        }
    }

    public final void markDeviceAdded(String devId, String macAddress) {
        // The row is keyed by MAC, while the device details come from the SDK's cached data for
        // devId.
        MeshAddDeviceBean bean = findDeviceBean(macAddress);
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null == bean) {
            bean = new MeshAddDeviceBean();
            deviceList.add(bean);
        }
        // The row is only filled when the SDK already knows the device; its data then becomes the
        // devId instead of scan JSON.
        if (null != deviceBean) {
            bean.setStatus(MeshNewAddDeviceAdapter.ADD_DEVICE_SUCC);
            bean.setName(deviceBean.getName());
            bean.setIconUrl(deviceBean.getIconUrl());
            bean.setData(devId);
            bean.setId(macAddress);
        }
    }

    public final void showNetworkErrorDialog() {
        // Confirm hands back the current results and closes the dialog; cancel leaves everything
        // as it is.
        FamilyDialogUtils.showConfirmAndCancelDialog(activity, activity.getString(R.string.network_error), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                //退出
                sendResultAndFinish();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    public int getState() {
        return state;
    }

    /**
     * Uses the first mesh (SIG mesh for SIG devices) of the current home. With no mesh, creation is started and "" is
     * returned while meshBean stays as it was.
     */
    public String loadMeshCode() {
        // The home comes from the id that DeviceActiveManager holds; a missing home bean only
        // shows a toast.
        ITuyaHome tuyaHome = TuyaHomeSdk.newHomeInstance(DeviceActiveManager.getInstance().getHomeId());
        if (null == tuyaHome.getHomeBean()) {
            ToastUtils.showShortToast(activity, "home is not exist");
            return "";
        }
        List<? extends BlueMeshBean> beanList = isSigMesh() ? tuyaHome.getHomeBean().getSigMeshList()
                : tuyaHome.getHomeBean().getMeshList();
        if (beanList == null || beanList.isEmpty()) {
            // The new mesh arrives later as message 17, which sets meshBean.
            meshManager.findOrCreateMesh(generateMeshName());
            return "";
        }
        // Only the first mesh in the list is used, even when the home has several.
        this.meshBean = beanList.get(0);
        return meshBean.getCode();
    }

    public String generateMeshName() {
        // Uses the current time in whole seconds; for example, 1234567890 ms gives
        // "tymesh1234567".
        return "tymesh" + System.currentTimeMillis() / 1000;
    }
}
