/*
 * Provisions Bluetooth mesh devices over Wi-Fi from a list found in an earlier step and reports
 * the results as light event codes. The constructor reads the found devices and the mesh name from
 * the fragment arguments. showProgress starts the activator on the home's first mesh, and
 * onDestroy stops it. Devices that succeed are collected in meshUiBeans. When the activator
 * finishes, an empty list posts 1002; otherwise 1001 follows 2500 ms later and carries every
 * collected device.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.ui.kit.bean.MeshUiBean;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class MeshConfigPresenter2 extends BaseDeviceConfigPresenter {

    /**
     * The fragment must have arguments, or the constructor fails.
     */
    public ArrayList<SearchDeviceBean> foundDevices2;
    /**
     * Filled only by onSuccess, in arrival order, and never cleared here.
     */
    public ArrayList<MeshUiBean> meshUiBeans = new ArrayList<>();
    /**
     * Null until showProgress runs, hence the check in onDestroy.
     */
    public ITuyaBlueMeshActivator activator;
    public String meshName;

    public MeshConfigPresenter2(Activity context, Fragment fragment, IBindDeviceView bindDeviceView) {
        super(context, fragment, bindDeviceView);
        foundDevices2 = fragment.getArguments().getParcelableArrayList("INTENT_CONFIG_FOUND_DEVICE");
        meshName = fragment.getArguments().getString("INTENT_CONFIG_MESH_NAME");
    }

    @Override
    public void exitFlow() {
        activity.finish();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        String str = "startConfig:" + ssid + "-" + password + "-" + token + " " + foundDevices2.size();
        JSON.toJSONString(foundDevices2);
        String s12 = "meshName: " + meshName;
        // With no home mesh the flow ends at once: the empty code makes notifyConfigResult post
        // 1002, and no activator starts.
        BlueMeshBean home2 = getHomeMeshBean();
        if (home2 == null) {
            notifyConfigResult("", "");
            return;
        }
        TuyaBlueMeshActivatorBuilder builder = new TuyaBlueMeshActivatorBuilder()
                .setWifiSsid(ssid)
                .setWifiPassword(password)
                .setSearchDeviceBeans(foundDevices2)
                .setVersion("2.2")
                .setBlueMeshBean(home2)
                .setHomeId(DeviceActiveManager.getInstance().getHomeId())
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {

                    // Errors for single devices do not end the flow; results are reported only
                    // from onFinish.
                    @Override
                    public void onError(String errorCode, String errorMsg, String finalErrorMsg) {
                        String str = "mac:" + errorCode + "   errorCode: " + errorMsg + " errorMsg: " + finalErrorMsg;
                    }

                    @Override
                    public void onSuccess(String str, DeviceBean shadowBean) {
                        String str1 = "startConfig  success mac：" + str;
                        // The tip and the saved Wi-Fi password are keyed by the new device's id.
                        MeshUiBean meshUiBean = new MeshUiBean(shadowBean.getName(), shadowBean.getDevId(), shadowBean.getIconUrl(), shadowBean.getNodeId());
                        meshUiBeans.add(meshUiBean);
                        showFindTip(shadowBean.getDevId());
                        saveWifiPassword(shadowBean.getDevId());
                    }

                    @Override
                    public void onFinish() {
                        // Only the first id goes to onDeviceFound, but the posted bundle holds all
                        // the beans: three successes send three.
                        if (meshUiBeans.size() == 0) {
                            notifyConfigResult("", "");
                            return;
                        }
                        onDeviceFound(meshUiBeans.get(0).getDeviceId());     //存在多个未考虑
                    }
                });
        // Kept so that onDestroy can stop it.
        activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(builder);
        //开启配网
        activator.startActivator();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activator != null) {
            activator.stopActivator();
        }
    }

    @Override
    public void showFindTip(String devId) {
        super.showFindTip(devId);
    }

    @Override
    public void onDeviceFound(final String devId) {
        super.onDeviceFound(devId);
        // The bundle reads meshUiBeans when the Runnable runs, 2500 ms later, not when it is
        // posted.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("INTENT_CONFIG_ADD_DEVICE", meshUiBeans);
                LightEventPoster.postCodeWithData(1001, bundle);
            }
        }, 2500);
    }

    public BlueMeshBean getHomeMeshBean() {
        // Home id 0 returns null before the SDK is queried; an empty mesh list also gives null.
        if (DeviceActiveManager.getInstance().getHomeId() == 0) {
            return null;
        }
        List<BlueMeshBean> bluteMeshBeans = TuyaHomeSdk.newHomeInstance(DeviceActiveManager.getInstance().getHomeId()).getHomeBean().getMeshList();
        if (bluteMeshBeans.size() > 0) {
            return bluteMeshBeans.get(0);
        }
        return null;
    }

    @Override
    public void saveWifiPassword(String devId) {
        super.saveWifiPassword(devId);
    }

    public void notifyConfigResult(String errorCode, String errorMsg) {
        // Code "1007" posts 1001 after 2500 ms; any other code, including the empty one passed in
        // this class, posts 1002 at once.
        if ("1007".equals(errorCode)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LightEventPoster.postCode(1001);
                }
            }, 2500);
        } else {
            LightEventPoster.postCode(1002);
        }
    }
}
