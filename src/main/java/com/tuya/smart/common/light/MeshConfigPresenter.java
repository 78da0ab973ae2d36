/*
 * Runs the mesh-gateway pairing flow inside a dialog view. Config-switch events from the SDK event
 * bus drive it. A 1004 event supplies the Wi-Fi credentials, then resolveMeshCode picks the home's
 * first mesh or asks the discoverer to find or create one. Once meshBean is set, startConfigMode
 * packs the credentials, mesh code and found devices into a bundle and shows the bind dialog. The
 * discoverer shares this presenter's handler, and handleMessage treats message 17 as a ready mesh
 * and 18 as a failure. Events 1001 and 1002 end the activity with a result, and onDestroy must run
 * to unregister from the bus and release the discoverer.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.fragment.ScanConfigWifiChooseFragment;
import com.tuya.smart.activator.auto.ui.mesh.fragment.MeshGwBindDeviceDialogFragment;
import com.tuya.smart.activator.auto.ui.mesh.view.IAddMeshGwDeviceDialogView;
import com.tuya.smart.activator.ui.kit.bean.MeshUiBean;
import com.tuya.smart.activator.ui.kit.eventbus.event.DevConfigChangeFragmentEvent;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MeshConfigPresenter extends BasePresenter implements DevConfigChangeFragmentEvent {

    public Activity activity;
    public IAddMeshGwDeviceDialogView dialogView;

    public String ssid;
    public String password;
    public String token;

    /**
     * Stays null until a mesh is resolved; startConfigMode dereferences it through getMeshName, so
     * it must be set first.
     */
    public BlueMeshBean meshBean; // current mesh bean
    public BlueMeshAddModel discoverer;
    public ArrayList<SearchDeviceBean> foundDevices;

    public MeshConfigPresenter(Activity activity, IAddMeshGwDeviceDialogView dialogView, ArrayList<SearchDeviceBean> foundDevices) {
        this.activity = activity;
        this.dialogView = dialogView;
        this.foundDevices = foundDevices;

        // The discoverer gets the same list instance that is later put into the config bundle, so
        // devices it adds are visible there.
        discoverer = new BlueMeshAddModel(activity, mHandler, this.foundDevices);

        // Registration lets onEventMainThread receive events; without the unregister in onDestroy
        // this presenter would stay referenced by the bus.
        TuyaSdk.getEventBus().register(this);
    }


    public void finishWithResult(boolean isSuccess, String devId) {
        Intent intent = new Intent();
        intent.putExtra("devId", devId);
        // Passes through the config_id the launching activity received, so the caller can match
        // the result to its request.
        intent.putExtra("config_id", activity.getIntent().getStringExtra("config_id"));
        dialogView.finishActivity(intent, isSuccess);
    }

    public void switchToWifiConfig() {
        // Stops the mesh client before switching to the Wi-Fi flow; the chosen fragment receives
        // an empty argument bundle.
        TuyaHomeSdk.getTuyaBlueMeshClient().stopClient();

        ScanConfigWifiChooseFragment scanConfigWifiChooseFragment = new ScanConfigWifiChooseFragment();
        Bundle scanBundle = new Bundle();
        scanConfigWifiChooseFragment.setArguments(scanBundle);
        dialogView.addFragmentWithDefaultAnimation(scanConfigWifiChooseFragment);
    }

    /**
     * Appends whole seconds since the epoch. For example, currentTimeMillis 1234567 gives 1234, so
     * the name is "tymesh1234".
     */
    public final String generateMeshName() {
        return "tymesh" + System.currentTimeMillis() / 1000;
    }


    @Override
    public boolean handleMessage(Message msg) {
        String log = "msg what:" + msg.what;
        switch (msg.what) {
            // Success: the Result's obj is taken as the BlueMeshBean, and configuration resumes
            // with the EZ mode. A null Result only dismisses the progress dialog.
            case 17:
                ProgressDialogHelper.dismiss();
                Result result = (Result) msg.obj;
                if (result != null) {
                    meshBean = (BlueMeshBean) result.obj;
                    startConfigMode(ActivatorModelEnum.TY_EZ);
                }
                break;
            // Failure: the error code and message are shown, and the flow waits for the user.
            case 18:
                ProgressDialogHelper.dismiss();
                Result resultFail = (Result) msg.obj;
                if (resultFail != null) {
                    ToastUtil5.showToast(activity, resultFail.errorCode + "  " + resultFail.getError());
                }
                break;
        }
        // The base handler still sees every message, including 17 and 18.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        discoverer.onDestroy();
    }

    @Override
    public void onEventMainThread(ConfigSwitchEvent event) {
        String log = "DevConfigSwitchFragmentEventModel:" + event.getType();
        switch (event.getType()) {
            // Finishes successfully with the first added device's id. An absent or empty list
            // leaves the activity open.
            case 1001:
                Bundle bundle = event.getBundle();
                ArrayList<MeshUiBean> list = bundle.getParcelableArrayList("INTENT_CONFIG_ADD_DEVICE");
                if (list != null && !list.isEmpty()) {
                    String devId = list.get(0).getDeviceId();
                    finishWithResult(true, devId);
                }
                break;
            case 1002:
                finishWithResult(false, "");
                break;
            // Credentials are stored first because startConfigMode reads them from fields, both
            // here and later from the 17 handler.
            case 1004:
                ssid = event.getBundle().getString("extra_key_ssid");
                password = event.getBundle().getString("extra_key_pwd");
                token = event.getBundle().getString("extra_key_token");

                // An empty code means either no home exists or a mesh lookup is pending; in the
                // pending case configuration continues from message 17.
                String code = resolveMeshCode();
                if (!TextUtils.isEmpty(code)) {
                    startConfigMode(ActivatorModelEnum.TY_EZ);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first mesh's code and sets meshBean. It returns "" without setting meshBean when
     * the home bean is missing, or after starting an asynchronous find-or-create when the home has
     * no meshes.
     */
    public String resolveMeshCode() {
        long homeId = DeviceActiveManager.getInstance().getHomeId();
        ITuyaHome home = TuyaHomeSdk.newHomeInstance(homeId);

        if (home.getHomeBean() == null) {
            ToastUtil5.showTip(activity, "home is not exist");
            return "";
        }

        List<BlueMeshBean> list = home.getHomeBean().getMeshList();
        // The progress dialog shown here is dismissed by message 17 or 18.
        if (list == null || list.isEmpty()) {
            ProgressDialogHelper.showMessage(activity, activity.getString(R.string.loading));
            discoverer.findOrCreateMesh(generateMeshName());
            return "";
        } else {
            meshBean = list.get(0);
            return meshBean.getCode();
        }
    }

    public void startConfigMode(ActivatorModelEnum modelEnum) {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_CONFIG_DEV_SSID", ssid);
        bundle.putString("INTENT_CONFIG_DEV_PASSWORD", password);
        bundle.putString("INTENT_CONFIG_DEV_TOKEN", token);
        bundle.putString("INTENT_CONFIG_MESH_NAME", getMeshName(meshBean));
        bundle.putParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE", foundDevices);

        // Only TY_EZ shows a dialog; other modes build the bundle and do nothing else.
        switch (modelEnum) {
            case TY_EZ:
                showMeshBindDialog(bundle);
                break;
        }
    }

    public final void showMeshBindDialog(Bundle bundle) {
        MeshGwBindDeviceDialogFragment fragment = new MeshGwBindDeviceDialogFragment();
        showFragment(fragment, bundle);
    }

    public final void showFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        dialogView.addFragmentWithDefaultAnimation(fragment);
    }

    /**
     * The mesh name passed on is the bean's code, not its display name; a null bean throws
     * NullPointerException.
     */
    public String getMeshName(BlueMeshBean bean) {
        String log = "code:" + bean.getCode();
        return bean.getCode();
    }
}
