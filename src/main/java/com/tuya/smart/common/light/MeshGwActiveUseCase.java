/*
 * Pairing runs in two steps that share the activator field: activate checks the request and
 * prepares the activator builder with the listener bridge, then asks for the home's mesh, and only
 * when that arrives sets it on the builder, creates the activator and starts it. stop halts
 * whatever activator exists and then calls clearCache.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Mesh gateway pairing (mode MESH_GW): the gateway found over Bluetooth is given the Wi-Fi ssid
 * and password and joins the home's mesh. The request carries the found gateway(s)
 * (searchDevices), ssid, password, timeout, and the home id (in timestamp, as the other use cases
 * read it). Results go to the request's listener; errors carry the MESH_GW mode.
 */
public class MeshGwActiveUseCase extends DeviceActiveUseCaseBase {

    /**
     * Stays null until the mesh lookup succeeds, so stop may run with nothing to halt.
     */
    private ITuyaBlueMeshActivator activator;

    @Override
    public void activate(ActivatorRequestBuilder builder) {
        List<SearchDeviceBean> devices = builder.searchDevices;
        // The password is not checked; a null or empty device list or a null ssid ends the call
        // here with INVALID_PARAMETER, and no mesh lookup or activator follows.
        if (devices == null || devices.isEmpty() || builder.ssid == null) {
            builder.activeListener.onActiveError(createErrorBean(
                    TyDeviceActiveErrorCode.INVALID_PARAMETER.getErrorCode(), "", TyDeviceActiveModeEnum.MESH_GW, null, false));
            return;
        }
        // The builder is filled before the mesh is known; the mesh bean is added only in the
        // lookup callback.
        TuyaBlueMeshActivatorBuilder meshBuilder = new TuyaBlueMeshActivatorBuilder()
                .setSearchDeviceBeans(devices)
                .setWifiSsid(builder.ssid)
                .setWifiPassword(builder.password)
                .setHomeId(builder.timestamp)
                .setTimeOut((int) builder.timeout)
                .setTuyaBlueMeshActivatorListener(new ITuyaBlueMeshActivatorListener() {
                    @Override
                    public void onSuccess(String mac, DeviceBean deviceBean) {
                        // A paired device is reported as a success only when addDevice returns
                        // true; otherwise the listener hears nothing for it.
                        if (addDevice(deviceBean)) {
                            builder.activeListener.onActiveSuccess(deviceBean);
                        }
                    }

                    @Override
                    public void onError(String mac, String errorCode, String errorMsg) {
                        builder.activeListener.onActiveError(
                                createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.MESH_GW, mac, false));
                    }

                    @Override
                    public void onFinish() {
                        // Only listeners that implement ITyMeshDeviceActiveListener are told that
                        // pairing has finished; other listeners get no finish call.
                        if (builder.activeListener instanceof ITyMeshDeviceActiveListener) {
                            ((ITyMeshDeviceActiveListener) builder.activeListener).onFinish();
                        }
                    }
                });
        // The timestamp field is passed as the home id here, as in the builder above.
        BlueMeshHelper.INSTANCE.getBlueMesh(builder.timestamp, new IDataCallBack<BlueMeshBean>() {
            @Override
            public void onSuccess(BlueMeshBean blueMeshBean) {
                meshBuilder.setBlueMeshBean(blueMeshBean);
                activator = TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(meshBuilder);
                activator.startActivator();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // When the mesh lookup fails, the error has no mac and the activator is never
                // created.
                builder.activeListener.onActiveError(
                        createErrorBean(errorCode, errorMsg, TyDeviceActiveModeEnum.MESH_GW, null, false));
            }
        });
    }

    @Override
    public void stop() {
        // The null check covers a stop that comes before the lookup returns or after it failed.
        if (activator != null) {
            activator.stopActivator();
        }
        clearCache();
    }
}
