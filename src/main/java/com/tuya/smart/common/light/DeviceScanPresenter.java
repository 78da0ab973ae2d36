/*
 * Starts device activation and opens the scanner route, reporting results through the
 * IDeviceScanView. Each activation method builds an ActivatorConfig from the current home id and a
 * scanned identifier, registers a listener, and hands the config to the shared active manager.
 * Only the error and success callbacks touch the view, and both hide loading first. A success
 * caches the returned DeviceBean before showSuccess runs. The two methods differ in activation
 * mode and in how an error message reaches the user.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.jetbrains.annotations.NotNull;

public class DeviceScanPresenter extends BasePresenter {
    public IDeviceScanView view;
    public Context context;

    public DeviceScanPresenter(Context context, IDeviceScanView view) {
        this.context = context;
        this.view = view;
    }


    /**
     * Passes source under the extra_source_from key to the route named scan.
     */
    public void openScanner(String source){
        Bundle bundle = new Bundle();
        bundle.putString("extra_source_from", source);
        RouteBuilder routeBuilder = UrlRouter.makeBuilder(context, "scan");
        routeBuilder.putExtras(bundle);
        UrlRouter.open(routeBuilder);
    }

    /**
     * gid is set as the SSID of a GPRS activation, with a timeout value of 120 and the home id
     * passed through setTimestamp.
     */
    public void activateGprsDevice(String gid) {
        view.showLoading();
        long homeId = DeviceActiveManager.getInstance().getHomeId();
        ITyActiveManager iTyActiveManager = TyDeviceActivator.INSTANCE.getActiveManager();
        ActivatorConfig config = new ActivatorConfig();
        config.setContext(context);
        config.setTimeout(120L);
        config.setTimestamp(homeId);
        config.setSsid(gid);
        config.setActiveMode(TyDeviceActiveModeEnum.GPRS);
        config.setActiveListener(new ITyDeviceActiveListener() {

            @Override
            public void onActiveError(@NotNull TyDeviceActiveErrorBean bean) {
                view.hideLoading();
                // A null or empty message hides loading without telling the user anything.
                if (!TextUtils.isEmpty(bean.getErrMsg())) {
                    ToastUtil5.showToast(context, bean.getErrMsg());
                }
            }

            @Override
            public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                view.hideLoading();
                DeviceCacheManager.getInstance().addDevice(deviceBean);
                showSuccess();
            }

            // Progress, limit and notify events are ignored, so none of them hides the loading
            // view.
            @Override
            public void onProgress(@NotNull String progress) {
            }

            @Override
            public void onActiveLimit(@NotNull TyDeviceActiveLimitBean bean) {
            }

            @Override
            public void onNotify(@NotNull String s) {

            }
        });
        iTyActiveManager.startActive(config);
    }

    /**
     * Same flow as activateGprsDevice, but with NB mode and deviceSN as the SSID; errors go to the
     * failure view instead of a toast.
     */
    public void activateNbDevice(String deviceSN) {
        view.showLoading();
        long homeId = DeviceActiveManager.getInstance().getHomeId();
        ITyActiveManager manager = TyDeviceActivator.INSTANCE.getActiveManager();
        ActivatorConfig config = new ActivatorConfig();
        config.setContext(context);
        config.setTimeout(120L);
        config.setTimestamp(homeId);
        config.setSsid(deviceSN);
        config.setActiveMode(TyDeviceActiveModeEnum.NB);
        config.setActiveListener(new ITyDeviceActiveListener() {

            @Override
            public void onActiveError(@NotNull TyDeviceActiveErrorBean bean) {
                view.hideLoading();
                // With a null or empty message, loading is hidden but showFailure is never called,
                // so the view shows neither outcome.
                if (!TextUtils.isEmpty(bean.getErrMsg())) {
                    showFailure(bean.getErrMsg());
                }
            }

            @Override
            public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                view.hideLoading();
                DeviceCacheManager.getInstance().addDevice(deviceBean);
                showSuccess();
            }

            @Override
            public void onProgress(@NotNull String progress) {
            }

            @Override
            public void onActiveLimit(@NotNull TyDeviceActiveLimitBean bean) {
            }

            @Override
            public void onNotify(@NotNull String s) {

            }
        });
        manager.startActive(config);
    }

    /**
     * Called from the success listeners above; it forwards straight to the view.
     */
    public final void showSuccess(){
        view.showSuccessView();
    }

    public final void showFailure(String message) {
        view.showFailureView(message);
    }

}
