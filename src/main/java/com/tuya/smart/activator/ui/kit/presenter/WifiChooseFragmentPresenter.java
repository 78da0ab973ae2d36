/*
 * Drives the Wi-Fi selection step before device pairing: it listens for connectivity broadcasts to
 * show the current SSID and any saved password, and checks the entered password before pairing
 * starts. startPairing is the entry point. It picks at most one warning dialog (device hotspot,
 * empty password, password with a space), and each dialog's continue path leads to
 * checkAndStartPairing. That method may add a 5G warning before openPairingPage posts the SSID,
 * password and an empty token through LightEventPoster. The context is cast to Activity for
 * dialogs and UI-thread work, so it must be an Activity.
 */
package com.tuya.smart.activator.ui.kit.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.common.light.PermissionChecker2;
import com.tuya.smart.common.light.ApSsidChecker;
import com.tuya.smart.common.light.LightEventPoster;
import com.tuya.smart.common.light.PanelRouter;
import com.tuya.smart.common.light.PreferenceStore2;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.fragment.BaseFragment;

public abstract class WifiChooseFragmentPresenter extends BasePresenter {
    public Context context;
    public IWifiChooseView view;
    public BaseFragment fragment;
    /**
     * When true, checkAndStartPairing skips the 5G check once location permission is granted.
     */
    public boolean ignoreWifiState;
    /**
     * Only setNoWifi changes this; handleNoWifi does not set it, so while it stays false every
     * qualifying connectivity event shows the no-Wi-Fi dialog again.
     */
    public boolean noWifi = false;

    public void setNoWifi(boolean noWifi) {
        this.noWifi = noWifi;
    }

    /**
     * Reacts only to CONNECTIVITY_ACTION; a null intent or any other action is ignored. It
     * receives events only between registerConnectivityReceiver and
     * unregisterConnectivityReceiver.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                onConnectivityChanged();
            }
        }
    };

    public WifiChooseFragmentPresenter(Context context, IWifiChooseView view, BaseFragment fragment, boolean ignoreWifiState) {
        super(context);
        this.context = context;
        this.view = view;
        this.fragment = fragment;
        this.ignoreWifiState = ignoreWifiState;
    }

    /**
     * A registration failure is printed and swallowed, so the SSID then simply stops updating on
     * its own.
     */
    public void registerConnectivityReceiver() {
        try {
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the common config asynchronously. A non-empty judge URL opens in the tuyaweb page
     * with a fixed left menu label and the left area disabled. A null bean, an empty URL or an
     * error does nothing.
     */
    public void openJudgePage() {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                if (commonConfigBean == null) {
                    return;
                }
                String judgeUrl = commonConfigBean.getJudge_url();
                if (!TextUtils.isEmpty(judgeUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Uri", judgeUrl);
                    bundle.putInt("leftMenuId", R.string.complete_submit);
                    bundle.putBoolean("enableLeftArea", false);
                    PanelRouter.start(PanelRouter.buildUrlIntent(context, "tuyaweb", bundle));
                }

            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
    }


    /**
     * Closes the hosting activity through the fragment.
     */
    public void cancel() {
        fragment.finishActivity();
    }

    /**
     * Shows the dialog and the view's no-Wi-Fi state together, but leaves the noWifi flag
     * unchanged.
     */
    public final void handleNoWifi() {
        showNoWifiDialog();
        view.showNoWifi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Confirm asks the view to switch networks; cancel only dismisses.
     */
    public void showNoWifiDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context,
                context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_ez_current_no_wifi),
                context.getString(R.string.ty_ap_connect_go),
                context.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        view.useOtherWifi();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    /**
     * Pairing starts at once without location permission or when ignoreWifiState is set. Otherwise
     * a 5G connection routes to show5GNotSupportedDialog first.
     */
    public void checkAndStartPairing(final int configType, final String ssid, final String pwd) {
        if (view.getLocationPermission()) {

            if (ignoreWifiState) {
                startPairingWithoutToken(configType, ssid, pwd);
                return;
            }

            if (!Wifi.instance.is5GConnected()) {
                startPairingWithoutToken(configType, ssid, pwd);
            } else {
                show5GNotSupportedDialog(configType);
            }
        } else {
            startPairingWithoutToken(configType, ssid, pwd);
        }
    }

    /**
     * Button roles are the reverse of the other dialogs: confirm continues pairing and cancel
     * switches network. Continuing reads SSID and password from the view again instead of reusing
     * the checked values.
     */
    public final void show5GNotSupportedDialog(final int configType) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context,
                context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ez_notSupport_5G_tip),
                context.getString(R.string.ez_notSupport_5G_continue),
                context.getString(R.string.ez_notSupport_5G_change),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        view.useOtherWifi();
                    }

                    @Override
                    public void onConfirmClick() {
                        startPairingWithoutToken(configType, view.getSSID(), view.getPwd());
                    }
                });
    }

    /**
     * Passes an empty string as the token.
     */
    public void startPairingWithoutToken(int configType, String ssid, String password) {
        openPairingPage(configType, ssid, password, "");

    }

    /**
     * Packs SSID, password and token under fixed keys and posts them with configType as the event
     * code; the listener for that code must read these same keys.
     */
    public final void openPairingPage(int configType, String ssid, String password, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_ssid", ssid);
        bundle.putString("extra_key_pwd", password);
        bundle.putString("extra_key_token", token);
        LightEventPoster.postCodeWithData(configType, bundle);
    }

    /**
     * Checks run in order and only the first match shows a dialog. Example: pwd "my pass" on a
     * normal network is not empty, contains a space, and so gets the blank-password dialog. A null
     * pwd counts as empty, so contains is never called on null.
     */
    public void startPairing(final int configType, final String ssid, final String pwd) {

        if (ApSsidChecker.isCurrentWifiApSsid(context)) {
            showApModeDialog(configType, ssid);
        } else if (TextUtils.isEmpty(pwd)) {
            showNoCodeDialog(configType);
        } else if (pwd.contains(" ")) {
            showBlankPasswordDialog(configType);
        } else {
            checkAndStartPairing(configType, ssid, pwd);
        }
    }

    /**
     * The message is the formatted SSID text followed by an explanation. Confirm still goes
     * through the 5G check, using the view's current values.
     */
    public final void showApModeDialog(final int configType, String ssid) {
        String message = String.format(context.getString(R.string.ty_add_wifi_ap), ssid);
        message = message + context.getString(R.string.ty_network_add_explanation);
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context,
                context.getString(R.string.ty_simple_confirm_title),
                message,
                context.getString(R.string.ty_add_network_isap_confirm),
                context.getString(R.string.ty_add_network_isap_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        checkAndStartPairing(configType, view.getSSID(), view.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                        view.useOtherWifi();
                    }
                });
    }

    /**
     * Confirm continues with no password; Back only closes.
     */
    public final void showNoCodeDialog(final int configType) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context,
                context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_add_network_nocode),
                context.getString(R.string.ty_add_network_nocode_goon),
                context.getString(R.string.action_back),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        checkAndStartPairing(configType, view.getSSID(), view.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }



    /**
     * Same buttons and outcomes as showNoCodeDialog; only the message differs.
     */
    public final void showBlankPasswordDialog(final int configType) {
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context,
                context.getString(R.string.ty_simple_confirm_title),
                context.getString(R.string.ty_add_network_blank),
                context.getString(R.string.ty_add_network_nocode_goon),
                context.getString(R.string.action_back),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        checkAndStartPairing(configType, view.getSSID(), view.getPwd());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Work is posted to the UI thread through the Activity cast of context. Views are updated only
     * when location permission is granted and location is turned on; otherwise the no-Wi-Fi prompt
     * shows unless noWifi is set.
     */
    public void onConnectivityChanged() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    if (PermissionChecker2.hasLocationPermission(context) && PermissionChecker2.isLocationEnabled(context)) {
                        String ssid = Wifi.instance.getCurrentSsid();
                        if (!TextUtils.isEmpty(ssid)) {
                            // password saved earlier for this SSID
                            String pass = PreferenceStore2.getString2("TY_WIFI_PASSWD" + ssid);
                            // An empty stored value leaves the password field as it was.
                            if (!TextUtils.isEmpty(pass)) {
                                view.setWifiPass(pass);
                            }
                        }
                        // Runs even when ssid is empty, so the view can receive an empty or null
                        // SSID.
                        view.showSSID(ssid);
                    } else {
                        if (!isNoWifi(WifiChooseFragmentPresenter.this)) {
                            triggerNoWifi(WifiChooseFragmentPresenter.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike onConnectivityChanged, this runs on the calling thread, ignores whether location is
     * enabled and leaves the view unchanged when no SSID is found.
     */
    public void refreshSsid() {
        if (PermissionChecker2.hasLocationPermission(context)) {
            String ssid = Wifi.instance.getCurrentSsid();
            if (!TextUtils.isEmpty(ssid)) {
                view.showSSID(ssid);
            }
        }
    }

    /**
     * Static accessor called from the Runnable in onConnectivityChanged.
     */
    public static boolean isNoWifi(WifiChooseFragmentPresenter presenter) {
        return presenter.noWifi;
    }

    /**
     * Static entry to handleNoWifi, used from the same Runnable.
     */
    public static void triggerNoWifi(WifiChooseFragmentPresenter presenter) {
        presenter.handleNoWifi();
    }

    /**
     * Android throws when a receiver that was never registered is unregistered; that exception is
     * printed and swallowed here, so calling this twice is harmless.
     */
    public void unregisterConnectivityReceiver() {
        try {
            if (connectivityReceiver != null)
                context.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
