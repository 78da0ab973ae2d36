/*
 * Runs one step of a device-handling chain for a Bluetooth device. It stops when the app lacks BLE
 * or mesh support, and it asks for coarse location when a Bluetooth-only device is offline and
 * that permission is missing. It also starts a direct BLE connection and a connection through a
 * Wi-Fi parent gateway. The number onDeal returns depends on which permission branch is taken.
 * When the user is sent to the app settings screen, the handler installs itself as
 * ActivityCompat's global permission delegate; the result comes back through a per-deal wrapper,
 * which resumes the chain if permission is now granted and then restores the delegate that was
 * current before.
 */
package com.tuya.smart.panelcaller.check;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.common.light.BleSupportChecker;
import com.tuya.smart.common.light.DealHandler;
import com.tuya.smart.common.light.PermissionUtils3;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.common.light.ToastUtil5;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.tuya.smart.homepage.trigger.api.listener.PermissionResultCallback;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.singleble.gw.api.BleGatewayService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements the delegate interfaces so the settings dialog can install this handler as the global
 * delegate; both delegate methods only pass through to mDelegate.
 */
public class BLEDevOnlineCheck extends DealHandler<DeviceBean>
        implements
        ActivityCompat.PermissionCompatDelegate,
        ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "BLEDevOnlineCheck";
    /**
     * Used both for the runtime permission request and for the settings screen started with
     * startActivityForResult, so the wrapper recognises the return from settings by this code.
     */
    public static final int REQUEST_CODE_FOR_PERMISSION = 222;

    public Activity mActivity;
    /**
     * Rebuilt on every onDeal, so only the device from the most recent deal is resumed after
     * returning from settings.
     */
    public PermissionCompatDelegate mDelegate;
    public PermissionChecker mCheckPermission;
    public static final String REQ_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Pairs the delegate that was global when a deal started with that deal's device; it is
     * reached through the outer handler's delegate methods once onConfirm has installed the
     * handler.
     */
    public static class PermissionCompatDelegate
            implements
            ActivityCompat.PermissionCompatDelegate {
        public static final String TAG = "PermissionCompatDelegate";

        public ActivityCompat.PermissionCompatDelegate mOriginalDelegate;
        public DealHandler mBaseClickDeal;
        public PermissionChecker mCheckPermission;
        public DeviceBean mData;

        public PermissionCompatDelegate(ActivityCompat.PermissionCompatDelegate originalDelegate, DealHandler baseClickDeal, PermissionChecker checkPermission, DeviceBean data) {
            mOriginalDelegate = originalDelegate;
            mBaseClickDeal = baseClickDeal;
            mCheckPermission = checkPermission;
            mData = data;
        }

        public ActivityCompat.PermissionCompatDelegate getOriginalDelegate() {
            return mOriginalDelegate;
        }

        @SuppressLint("RestrictedApi")
        @Override
        public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
            String.format(Locale.ENGLISH, "onActivityResult, reqCode: %d, resultCode: %d", requestCode, resultCode);
            // Only the settings return is acted on; any other request code goes straight on to the
            // original delegate.
            if (requestCode == REQUEST_CODE_FOR_PERMISSION) {
                // Permission is read afresh from the system; resultCode plays no part in deciding
                // whether to continue the chain.
                boolean hasPerm = mCheckPermission.hasPermission(activity, REQ_PERMISSION);
                String.format("permission{%s} granted? %b", REQ_PERMISSION, hasPerm);
                if (hasPerm) {
                    // An exception from the rest of the chain is swallowed, so the original
                    // delegate is still called and restored below.
                    try {
                        // 直接进行下一步
                        mBaseClickDeal.getNextDeal().deal(mData);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
            boolean ret = false;
            // The original delegate still sees every result, and its answer becomes this method's
            // return value, so a result counts as handled only when the original handles it.
            if (mOriginalDelegate != null) {
                ret = mOriginalDelegate.onActivityResult(activity, requestCode, resultCode, data);
            }
            // 重置为原始授权处理代理
            ActivityCompat.setPermissionCompatDelegate(mOriginalDelegate);
            return ret;
        }

        @Override
        public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
            String.format("requestPermissions, reqCode: %d", requestCode);
            // Requests are never intercepted here; with no original delegate, false lets
            // ActivityCompat fall back to its default request path.
            if (mOriginalDelegate != null) {
                return mOriginalDelegate.requestPermissions(activity, permissions, requestCode);
            }
            return false;
        }
    }

    /**
     * The checker keeps a reference back to this handler so the settings dialog can install it as
     * delegate or continue the chain from it.
     */
    public BLEDevOnlineCheck(Activity pActivity) {
        mActivity = pActivity;
        mCheckPermission = new PermissionChecker(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onDeal(DeviceBean data) {
        // Built on every deal, before any check, so it captures whichever global delegate is
        // current now, or the one this handler replaced if it is still installed itself. The
        // settings-result path later restores exactly that delegate.
        ActivityCompat.PermissionCompatDelegate originalDelegate = ActivityCompat.getPermissionCompatDelegate();
        // If this handler were wrapped as its own original, its onActivityResult would call the
        // wrapper, which would call this handler again without end; the earlier wrapper's original
        // is reused instead.
        if (originalDelegate == this) {
            originalDelegate = mDelegate != null ? mDelegate.getOriginalDelegate() : null;
        }
        mDelegate = new PermissionCompatDelegate(originalDelegate, this, mCheckPermission, data);

        // Unsupported apps end the step with 4 before any permission work or connection attempt.
        if (!BleSupportChecker.isBleOrMeshSupported(mActivity)) {
            ToastUtil5.show(mActivity, "app not support BLE device.");
            return 4;
        }
        boolean isOnlyBluetooth = data.isSingleBle();
        String.format("isOnlyBluetooth: %b", isOnlyBluetooth);
        boolean isOffline = !data.getIsOnline();
        String.format("isOffline: %b", isOffline);

        // Stays 2 unless a single-BLE offline device lacks the permission; then requestPermission
        // decides: 2 if it cannot ask, 0 when the settings dialog is shown, 4 after a runtime
        // request. An online single-BLE device, for example, gives 2.
        int nextDealPrior = 2;
        if (isOnlyBluetooth && isOffline) {
            boolean hasLocationPermission = mCheckPermission.hasPermission(mActivity, REQ_PERMISSION);
            if (!hasLocationPermission) {
                // require
                String.format("no permission {%s}", REQ_PERMISSION);
                nextDealPrior = mCheckPermission.requestPermission(mActivity, REQ_PERMISSION, REQUEST_CODE_FOR_PERMISSION, data);
            }
        }

        // add bluetooth connect
        if (!TuyaHomeSdk.getBleManager().isBleLocalOnline(data.getDevId())) {
            List<BleConnectBuilder> devices = new ArrayList<>();
            devices.add(new BleConnectBuilder()
                    .setDirectConnect(true)
                    .setLevel(BleConnectBuilder.Level.FORCE)
                    .setDevId(data.getDevId()));
            TuyaHomeSdk.getBleManager().connectBleDevice(devices);
        }

        // connect through the parent gateway as well
        callBleGatewayConnect(data);


        return nextDealPrior;
    }

    @Override
    public void onCancel() {
        // Closes a settings dialog still showing when the chain is cancelled; a runtime request
        // already sent to the system is not withdrawn.
        mCheckPermission.dismissDialog();
    }

    /**
     * Gives up unless the device is not locally connected, has a node id, and has a parent device
     * with a Wi-Fi product that is online.
     */
    private void callBleGatewayConnect(DeviceBean data) {
        // mesh device has connection
        if (TuyaHomeSdk.getBleManager().isBleLocalOnline(data.getDevId())) {
            return;
        }
        if (TextUtils.isEmpty(data.getNodeId())) {
            return;
        }
        // The parent is looked up in the local device cache by the device's parent id, so an
        // uncached parent ends the attempt.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(data.getParentId());
        if (deviceBean == null || deviceBean.getProductBean() == null || !deviceBean.getProductBean().hasWifi()) {
            return;
        }
        if (!deviceBean.getIsOnline()) {
            return;
        }
        List<String> nodeIdList = new ArrayList<>();
        nodeIdList.add(data.getNodeId());
        final HashMap<String, Object> params = new HashMap<>();
        // The node id list is sent as a JSON array string, e.g. node id ab becomes ["ab"].
        params.put("key_nodeId_list", JSON.toJSONString(nodeIdList));

        BleGatewayService bleGatewayService = (BleGatewayService) ServiceLocator3.getService(BleGatewayService.class.getName());
        // Without the gateway service nothing is sent, and the empty callbacks mean the outcome is
        // never reported.
        if (null != bleGatewayService) {
            bleGatewayService.connectSubDevices(deviceBean.getDevId(), params, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    @Override
    public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        // Both delegate methods forward to the wrapper from the latest deal and return false
        // before any deal has built one.
        boolean delegateRet = false;
        if (mDelegate != null) {
            delegateRet = mDelegate.requestPermissions(activity, permissions, requestCode);
        }
        return delegateRet;
    }

    @Override
    public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        boolean delegateRet = false;
        if (mDelegate != null) {
            delegateRet = mDelegate.onActivityResult(activity, requestCode, resultCode, data);
        }

        return delegateRet;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * Holds the handler to continue or install and the last settings dialog shown, so onCancel can
     * close it.
     */
    public static class PermissionChecker {
        public DealHandler baseClickDeal;
        public Dialog dialog;

        public PermissionChecker(DealHandler base) {
            this.baseClickDeal = base;
        }

        public void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @SuppressLint("JavaChineseString")
        public boolean hasPermission(Activity activity, String permission) {
            // < 23 没有权限弹窗
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Before API 23 permissions are granted at install, so the package manager's
                // answer is final.
                return activity.getPackageManager().checkPermission(permission, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            }
            return PermissionUtils3.hasPermission(activity, permission);
        }

        @SuppressLint("JavaChineseString")
        public int requestPermission(final Activity activity, final String permission, final int reqCode, final DeviceBean data) {
            // Returns 2 without asking when there is no usable activity, device or product data.
            if (activity == null || activity.isFinishing() || data == null || data.getProductBean() == null) {
                return 2;
            }
            // True after the user has denied the permission once without choosing never to be
            // asked again; the settings dialog is shown instead of a new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showSettingsDialog(activity, reqCode, data);

                return 0;
            }

            // The one-shot callback is registered before the request so that a denial under this
            // request code reopens the settings dialog; without a FragmentActivity or the service,
            // a denial is not followed up.
            if (activity instanceof FragmentActivity) {
                final AbsHomepageTriggerService homepageTriggerService = (AbsHomepageTriggerService) ServiceLocator3.getService(AbsHomepageTriggerService.class.getName());
                if (homepageTriggerService != null) {
                    homepageTriggerService.registerPermissionResultCallback(new PermissionResultCallback((FragmentActivity) activity) {
                        @Override
                        public void onRequestPermissionsResult(FragmentActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                            onRequestPermissionsResult(requestCode, permissions, grantResults);
                        }

                        @Override
                        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                            // Unregisters on the first result it receives, even one for a
                            // different request code.
                            homepageTriggerService.unregisterPermissionResultCallback(this);
                            if (reqCode == requestCode) {
                                // With permissions {ACCESS_COARSE_LOCATION} and grantResults
                                // {PERMISSION_DENIED}, the index is 0 and the settings dialog is
                                // shown; a grant or a missing entry only falls through.
                                int permissionIdx = findPermissionIndex(permissions, permission);
                                if (permissionIdx >= 0
                                        && permission.equals(permissions[permissionIdx])
                                        && grantResults[permissionIdx] == PackageManager.PERMISSION_DENIED) {
                                    String.format("permission{%s} DENIED", permission);
                                    showSettingsDialog(activity, reqCode, data);
                                    // just return
                                    return;
                                }
                            }
                            String.format("permission{%s} GRANTED", permission);
                        }
                    });
                }
            }

            // first enter
            // We can request the permission.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, reqCode);
            return 4;
        }

        /**
         * Returns the index of the first exact match, or -1 when there is none or either argument
         * is null; e.g. {"a","b"} with "b" gives 1.
         */
        public final int findPermissionIndex(String[] permissions, String permission) {
            int ret = -1;
            if (permissions != null && permission != null) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permission.equals(permissions[i])) {
                        ret = i;
                        break;
                    }
                }
            }
            return ret;
        }

        /**
         * Confirm opens this app's details screen in system settings under reqCode; skip continues
         * the chain without the permission.
         */
        public void showSettingsDialog(final Activity activity, final int reqCode, final DeviceBean data) {
            dialog =
                    FamilyDialogUtils.showConfirmAndCancelDialog(
                            activity,
                            activity.getString(R.string.panel_caller_location_permission_check_title),
                            activity.getString(R.string.panel_caller_location_permission_check_tip),
                            activity.getString(R.string.panel_caller_location_permission_check_settings),
                            activity.getString(R.string.panel_caller_location_permission_check_skip),
                            ContextCompat.getColor(activity, R.color.ty_theme_color_b4_n1),
                            ContextCompat.getColor(activity, R.color.ty_theme_color_b4_n2),
                            true,
                            new BooleanConfirmAndCancelListener() {
                                @Override
                                public boolean onConfirm(Object value) {
                                    // The handler becomes the global delegate before settings
                                    // opens, so the settings result is routed to the wrapper of
                                    // the latest deal, which then restores the earlier delegate.
                                    if (getBaseClickDeal(PermissionChecker.this) instanceof ActivityCompat.PermissionCompatDelegate) {
                                        ActivityCompat.setPermissionCompatDelegate((ActivityCompat.PermissionCompatDelegate) getBaseClickDeal(PermissionChecker.this));
                                    }
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                        activity.startActivityForResult(intent, reqCode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onCancel(Object value) {
                                    // 跳过权限
                                    getBaseClickDeal(PermissionChecker.this).getNextDeal().deal(data);
                                    return true;
                                }
                            });
        }

        /**
         * Lets the anonymous listener reach the handler whose next step runs on skip and which is
         * installed on confirm.
         */
        private static DealHandler getBaseClickDeal(PermissionChecker checker) {
            return checker.baseClickDeal;
        }

    }

}
