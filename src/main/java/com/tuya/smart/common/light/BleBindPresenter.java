/*
 * Drives single-device Bluetooth activation. showProgress builds an activation request for
 * deviceId, starts it through the shared activator manager and routes the listener callbacks to
 * the view, a failure dialog or the hosting fragment. A success caches the device, switches the
 * view to its success state and half a second later hands the device to the fragment. An
 * activation limit goes straight to the fragment, while an error opens a dialog whose help button
 * looks up and opens an FAQ page. exitFlow, which onDestroy also runs, stops the Bluetooth
 * configuration and stops the manager at most once.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.auto.ui.auto.fragment.FreeScanBleDeviceBindFragment;
import com.tuya.smart.activator.core.api.ITyActiveManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import org.jetbrains.annotations.NotNull;

public class BleBindPresenter extends BaseDeviceConfigPresenter {

    /**
     * Identifier of the device being bound; it is passed to stopBleConfig, set as the request's
     * SSID and shown in the find tip.
     */
    public String deviceId;
    /**
     * Kept so onActiveResult can cast it to the free-scan fragment and report the outcome there.
     */
    public Fragment fragment;
    /**
     * 标记，用于检测是否调用过 mTyActiveManager.stopActive，多次调用时仅第一次生效
     */
    public boolean activeStopped = false;
    /**
     * Null until showProgress runs, so exitFlow checks it before stopping.
     */
    public ITyActiveManager mTyActiveManager;

    public BleBindPresenter(Activity activity, Fragment fragment, IBindDeviceView view, String id) {
        super(activity, fragment, view);
        this.fragment = fragment;
        this.deviceId = id;
    }

    @Override
    public void exitFlow() {
        // Runs on every call, unlike stopActive below, which the flag limits to the first call
        // after a manager exists.
        TuyaHomeSdk.getBleManager().stopBleConfig(deviceId);
        if (!activeStopped && mTyActiveManager != null) {
            mTyActiveManager.stopActive();
            activeStopped = true;
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // The activation timeout comes from shared activator state and becomes the request's
        // timestamp.
        long activatorTimeout = ActivatorState.instance.getActivatorTimeout();
        mTyActiveManager = TyDeviceActivator.INSTANCE.getActiveManager();
        ActivatorRequestBuilder request = new ActivatorRequestBuilder();
        request.setTimestamp(activatorTimeout);
        request.setSsid(deviceId);
        request.setActiveMode(TyDeviceActiveModeEnum.SINGLE_BLE);
        // onBind and onFind are left empty; only success, error and limit change what the user
        // sees.
        request.setActiveListener(new ITyDeviceActiveListener() {
                    @Override
                    public void onBind(@NotNull String info) {
                    }

                    @Override
                    public void onActiveSuccess(@NotNull final DeviceBean deviceBean) {
                        DeviceCacheManager.getInstance().addDevice(deviceBean);
                        view.showBindDeviceSuccessTip();
                        view.showSuccessView();
                        // Delays the hand-off by 500 ms on the main thread so the success view is
                        // on screen before the fragment gets the result.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onActiveResult(true, deviceBean, null);
                            }
                        }, 500L);
                    }

                    @Override
                    public void onActiveError(@NotNull TyDeviceActiveErrorBean error) {
                        // Errors only show the dialog; unlike the limit case they never reach
                        // onActiveResult.
                        showBindFailureDialog();
                    }

                    @Override
                    public void onActiveLimit(@NotNull TyDeviceActiveLimitBean bean) {
                        onActiveResult(false, null, bean);
                    }

                    @Override
                    public void onFind(@NotNull String info) {
                    }
                });
        mTyActiveManager.startActive(request);
        view.showDeviceFindTip(deviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops activation whenever the screen is destroyed, even if the user never left the flow
        // by other means.
        exitFlow();
    }

    public void showBindFailureDialog() {
        // The confirm button finishes the activity, and the cancel button, labelled as help, opens
        // the FAQ page.
        FamilyDialogUtils.showConfirmCancel(activity, activity.getString(R.string.bluetooth_on_failure),
                activity.getString(R.string.bluetooth_on_failure_ex),
                activity.getString(R.string.ty_ez_status_failed_know), activity.getString(R.string.ty_ez_help),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        openFaqPage();
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        activity.finish();
                        return true;
                    }
                });
    }

    public final void showHelpDialog(String url) {
        UrlNavigator.openWebPage(activity, url, activity.getString(R.string.ty_ez_help));
    }

    public final void openFaqPage() {
        // A full-page loading view covers the lookup; both callbacks dismiss it before opening the
        // page or showing the error toast.
        ProgressUtils.showFullPageLoadingNoText(activity);
        // Looks up the help page address for the "faq" business code and "mesh4" key; the returned
        // string is opened as the page URL.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey("faq", "mesh4", new IQurryDomainCallback() {
            @Override
            public void onSuccess(String data) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                showHelpDialog(data);
            }

            @Override
            public void onError(String errorCode, String error) {
                ProgressUtils.dismissFullPageLoadingIfAllowed();
                ToastUtils.showToast(activity, error);
            }
        });
    }

    public final void onActiveResult(boolean success, DeviceBean deviceBean, TyDeviceActiveLimitBean limitBean) {
        // Only a free-scan bind activity gets a result, and under any other activity the outcome
        // is dropped. Under that activity the fragment must be a FreeScanBleDeviceBindFragment, or
        // the cast fails.
        if (activity instanceof FreeScanDeviceBindActivity) {
            // Success needs a non-null deviceBean and failure a non-null limitBean, since each
            // branch reads the name and id from that bean; failures also pass the limit bean on.
            if (success) {
                ((FreeScanBleDeviceBindFragment) fragment).onConfigResult(true, deviceBean.getName(), deviceId, deviceBean.getDevId(), null);
            } else {
                ((FreeScanBleDeviceBindFragment) fragment).onConfigResult(false, limitBean.getName(), deviceId, limitBean.getId(), limitBean);
            }
        }
    }

}
