/*
 * Static helpers for login and app state: reporting a routed URL as a statistics event, checking
 * an elapsed time against a configurable token lifetime, and logging out before routing to the
 * login page. Services are fetched by class name from ServiceLocator3's registry, and each step
 * that needs one is skipped when it is absent.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.HashMap;
import java.util.Map;

public class LoginUtils {

    /**
     * Records the intent's Uri extra, plus the activity's class name when the context is an
     * Activity. No event is sent if the stats service is not registered.
     */
    public static void reportUrlStat(Context context, Intent intent) {
        StatService statService = (StatService) ServiceLocator3.getServiceRegistry().getService(StatService.class.getName());
        if (statService != null) {
            Map<String, String> map = new HashMap<>();
            map.put("url", intent.getStringExtra("Uri"));
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                map.put("src_act", activity.getClass().getName());
            }
            statService.event("a9a7b296910d3016ef585e686f4958bc", map);
        }
    }

        public static boolean isDebugMode() {
        return SdkGlobals.debugMode;
    }


    /**
     * The config value is read as seconds (default 900) and multiplied by 1000 to compare with
     * time. The result is true only when time is strictly below the limit: 899999 passes, 900000
     * does not.
     */
    public static boolean isWithinTokenExpireTime(long time) {
        TangramApiService tangramApiService = (TangramApiService) ServiceLocator3.getServiceRegistry().getService(TangramApiService.class.getName());

        if (tangramApiService != null) {
            long tokenExpireTime = tangramApiService.path("tuyaclient:hybrid:config").valueLong("tokenExpireTime", 15 * 60);
            return time >= tokenExpireTime * 1000 ? false : true;
        }
        //默认 token 超时15分钟
        return time >= 15 * 60 * 1000 ? false : true;
    }

    /**
     * The logout result is ignored, and the steps below run at once without waiting for it. With
     * an attached activity, the logout event service is notified and the login route is opened
     * from that activity. The activity is finished only after it has started the route.
     */
    public static void logoutToLogin(ComponentContext context) {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                //不用管注销结果
            }

            @Override
            public void onError(String code, String error) {
                //不用管注销结果
            }
        });
        ActivityStackManager.finishOtherActivities();
        if (context.getActivity() != null) {
            AbsLoginEventService absLoginEventService = (AbsLoginEventService) ServiceLocator3.getServiceRegistry().getService(AbsLoginEventService.class.getName());
            if (absLoginEventService != null) {
                absLoginEventService.onLogout(TuyaSdk.getApplication());
            }
            RouteBuilder routeBuilder = new RouteBuilder(context.getActivity(), "login_registerstyle1");
            UrlRouter.route(routeBuilder);
            context.getActivity().finish();
        }
    }

    public static String getAppKey() {
        return SdkGlobals.getTtid();
    }


}
