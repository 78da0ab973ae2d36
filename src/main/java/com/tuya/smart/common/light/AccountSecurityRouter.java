/*
 * Opens account-security dialogs for gesture reset, check and creation and for phone and email
 * binding, by building a DialogRequest with a route name, extras and an optional request code and
 * passing it to PanelRouter.open. The two binding methods read the logged-in user from the home
 * SDK. They open a first-time bind dialog when the phone or email is empty, and a change dialog
 * only when isChangeBindSwitchOn allows it. appendQuery builds a URL from a base, an action and
 * query parameters, and buildSchemeUrl uses it to put this app's scheme in front of a target.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.safety.R;
import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.Iterator;
import java.util.Map;

public class AccountSecurityRouter {
    /**
     * Read from PanelRouter once, when the class is initialised, so later changes to the router's
     * scheme are not seen here.
     */
    public static final String scheme = PanelRouter.getScheme();
    public static final String schemeUrl = scheme + "://";

    public static String buildSchemeUrl(String target){
        return appendQuery(schemeUrl, target, null);
    }

    /**
     * Returns false and opens nothing when activity is null. Otherwise it opens "reset_gesture"
     * with mode_type "3" and request code 120.
     */
    public static boolean openResetGesture (Activity activity) {
        if (activity != null) {
            DialogRequest request = new DialogRequest(activity, "reset_gesture");
            Bundle bundle = new Bundle();
            bundle.putString("mode_type", "3");
            request.putExtras(bundle);
            request.setRequestCode(120);
            PanelRouter.open(request);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false only when no user is logged in. It returns true even when no dialog opens,
     * which happens when a mobile number exists and the switch is off. activity is not
     * null-checked here.
     */
    public static boolean navigatePhoneBinding(Activity activity) {
        User loginUser = TuyaHomeSdk.getUserInstance().getUser();
        if (loginUser == null) {
            return false;
        }
        boolean isShowEmail = isChangeBindSwitchOn();
        // An empty or null mobile number opens the first-time bind dialog with code 110. Otherwise
        // the change dialog with code 140 opens only if the switch is on.
        if (TextUtils.isEmpty(loginUser.getMobile())) {
            DialogRequest request = new DialogRequest(activity, "bind_cellphonestyle1");
            request.setRequestCode(110);
            PanelRouter.open(request);
        } else {
            if (isShowEmail) {
                DialogRequest request = new DialogRequest(activity, "change_phone_email");
                request.setRequestCode(140);
                PanelRouter.open(request);
            }
        }
        return true;
    }


    public static String appendQuery(String base, String action, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(base).append(action);
        if (params != null && params.size() > 0) {
            sb.append("?");

            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                sb.append(next.getKey()).append("=").append(next.getValue()).append("&");
            }

            // The loop ran at least once, so the last character is always the trailing "&", and
            // this removes it.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Mirrors navigatePhoneBinding for email. It returns false only without a logged-in user and
     * true otherwise. activity must be non-null here because getString is called on it.
     */
    public static boolean navigateEmailBinding(Activity activity) {
        User loginUser = TuyaHomeSdk.getUserInstance().getUser();
        if (loginUser == null) {
            return false;
        }

        // Despite its name, this holds the same change-bind switch that the phone flow reads.
        boolean isShowPhone = isChangeBindSwitchOn();
        if (TextUtils.isEmpty(loginUser.getEmail())) {
            DialogRequest request = new DialogRequest(activity, "bind_email_style");
            Bundle bundle = new Bundle();
            // The localized email label tells the dialog which identifier it binds. islogin false
            // marks a first-time bind.
            bundle.putString("phoneOrEmailType", activity.getString(R.string.login_email));
            bundle.putBoolean("islogin", false);
            request.putExtras(bundle);
            request.setRequestCode(110);
            PanelRouter.open(request);
        } else {
            if (isShowPhone) {
                DialogRequest request = new DialogRequest(activity, "change_phone_email");
                Bundle bundle = new Bundle();
                bundle.putString("phoneOrEmailType", activity.getString(R.string.login_email));
                // The change dialog gets is_change_phone_type false to select email, and islogin
                // true.
                bundle.putBoolean("is_change_phone_type", false);
                bundle.putBoolean("islogin", true);
                request.putExtras(bundle);
                request.setRequestCode(140);
                PanelRouter.open(request);
            }
        }
        return true;
    }

    /**
     * Defaults to true when the service is not registered. Otherwise it reads the boolean
     * "ChangeBindSwitch" under the path "LoginSDK:ChangeBindSwitch", which also falls back to
     * true.
     */
    public static boolean isChangeBindSwitchOn() {
        boolean isShow = true;
        TangramApiService tangramApiService = (TangramApiService) ServiceLocator3.getServiceRegistry().getService(TangramApiService.class.getName());
        if (tangramApiService != null) {
            isShow = tangramApiService.path("LoginSDK:ChangeBindSwitch")
                    .valueBoolean("ChangeBindSwitch", true);
        }
        return isShow;
    }

    /**
     * Unlike the other gesture methods, this one accepts any Context and a caller-chosen request
     * code. It opens "check_set_gesture" with mode_type "1".
     */
    public static boolean openCheckGesture (Context context , int requestCode) {
        if (context != null) {
            DialogRequest request = new DialogRequest(context, "check_set_gesture");
            Bundle bundle = new Bundle();
            bundle.putString("mode_type", "1");
            request.putExtras(bundle);
            request.setRequestCode(requestCode);
            PanelRouter.open(request);
            return true;
        } else {
            return false;
        }
    }

    /**
     * pageType must be non-null whenever activity is non-null, because equals is called on it. The
     * request sets no request code and uses mode_type "2".
     */
    public static boolean openCreateGesture (Activity activity , String pageType) {
        if (activity != null) {
            if (pageType.equals("gesture_guide")) {

            }
            DialogRequest request = new DialogRequest(activity, "creat_gesture");
            Bundle bundle = new Bundle();
            bundle.putString("mode_type", "2");
            request.putExtras(bundle);
            PanelRouter.open(request);
            return true;
        } else {
            return false;
        }
    }


}
