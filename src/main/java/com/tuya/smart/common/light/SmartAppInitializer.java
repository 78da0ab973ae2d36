/*
 * Starts the app's SDK stack in a fixed order and handles expired logins. init enables SDK
 * logging, sets the router URL, runs initSdk, which covers the base SDK, main-process hooks, a
 * background device-ID task and the Tuya SDK with its URL provider, then starts Mist, runs the
 * empty postInit and finally starts LightSdkBootstrap. Login and debug-config services are looked
 * up through ServiceLocator3 and may be missing, in which case the code logs or falls back to
 * defaults. Session expiry reaches the login event service through handleSessionInvalid, called
 * directly or from the need-login listener registered while the SDK is set up.
 */
package com.tuya.smart.common.light;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.MistCore;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.task.Coordinator;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.api.INeedLoginWithTypeListener;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.initializer.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.TuyaActivityLifecycleObserver;
import com.syteno.stencil.debug.AbstractDebugConfigService;

public class SmartAppInitializer {
    public static void notifySessionInvalid(Context context, boolean exit) {
        // The exit flag is passed on as the isLogin argument.
        handleSessionInvalid(context, exit);
    }

    public static void initLightSdk(boolean enable, Application application) {
        LightSdkBootstrap.setDebugMode(enable);
        // Debug mode is set before init so it applies during bootstrap; init below does not call
        // this, only getApiConfig does.
        LightSdkBootstrap.init(application, new LogcatLogger(), ThreadSchedulers.getIoExecutor());
    }


    public static void init(Application application, @NonNull String appKey, @NonNull String secretKey, @NonNull ApiConfig apiConfig,
                               @NonNull String routerUrl, @NonNull String channel, boolean debug) {

        // 打开SDK的log
        L.setLogSwitcher(debug);
        // Must precede initSdk, because initMainProcess builds and executes a route through
        // UrlRouter.
        UrlRouter.setRouterUrl(routerUrl);
        initSdk(application, appKey, secretKey, apiConfig, channel, debug);
        // 初始化mist sdk
        initMist(application);
        postInit(application);
        // Runs last, after every other SDK is initialised.
        LightSdkBootstrap.start();

    }

    /**
     * 云端登录信息过期异常处理
     */
    public static void handleSessionInvalid(Context context, boolean isLogin) {
        JSONObject errorLog = new JSONObject();
        errorLog.put("location", "wgine");
        L.logServer("session_invalid", errorLog.toJSONString());
        errorLog.toJSONString();
        AbsLoginEventService loginEventService =
                (AbsLoginEventService) ServiceLocator3.getService(AbsLoginEventService.class.getName());
        // Without a login event service, nothing reacts to the expired session beyond the server
        // log and this local log line.
        if (loginEventService != null) {
            loginEventService.onSessionInvalid(context, isLogin);
        } else {
            L.logInLocal("SmartApplication","No login event service found");
        }
    }

    public static ApiConfig getApiConfig(boolean enable, Application application) {
        // Fetching the config also initialises the light SDK as a side effect.
        initLightSdk(enable, application);
        AbstractDebugConfigService configService =
                (AbstractDebugConfigService) ServiceLocator3.getService(AbstractDebugConfigService.class.getName());
        // A debug config service decides the environment; without one the online environment is
        // used.
        if (configService != null) {
            ApiConfig.EnvConfig config = configService.getEnvConfig();
            return new ApiConfig(config);
        } else {
            String tag = "envName:" + ApiConfig.EnvConfig.ONLINE.name();
            return new ApiConfig(ApiConfig.EnvConfig.ONLINE);
        }
    }

    /**
     * 初始化mist sdk
     *
     * @param context
     */
    public static void initMist(Context context) {
        MistConfig config = new MistConfig();
        // Providers are registered on the config before MistCore is initialised with it, and
        // styles are loaded from the named asset only afterwards.
        config.initProviders();
        MistCore.getInstance().init(config);
        MistStyleLoader.getInstance().load(context, "mist_style_config.json");
    }

    public static void initSdk(Application context, String appKey, String secretKey, ApiConfig apiConfig, String channel, boolean debug) {
        TuyaSmartSdk.init(context);
        if (ServiceLocator3.getLauncherAgent().isMainProcess()) {
            // Lifecycle listeners, routing and globals are set up only in the main process; other
            // processes skip them.
            initMainProcess(channel, debug);
        }
        // The device ID is fetched on a background task, and any exception is printed rather than
        // thrown, so SDK setup continues.
        Coordinator.postTask(new Coordinator.TaggedRunnable("initDeviceId") {
            @Override
            public void run() {
                try {
                    PhoneUtil.getDeviceID(ServiceLocator3.getApplication());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (TuyaSmartNetWork.mSdk) {
            // In SDK mode the caller's channel is replaced, e.g. identifier "abc" and app key "k1"
            // give "sdk_abc@k1"; initMainProcess above has already received the original channel.
            channel = "sdk_" + SdkGlobals.getIdentifier() + "@" + appKey;
        }
        TuyaSdkConfig.init(context, appKey, secretKey, channel, apiConfig);
        initTuyaSdk(appKey, secretKey, channel, SdkVersion.getVersion());
    }

    public static void initTuyaSdk(String appKey, String secretKey, String channel, String version) {

        registerNeedLoginListener();

        // Stays null when there is neither a debug service nor a domain asset, and null is then
        // passed to TuyaSdk.init.
        ApiUrlProvider urlProvider = null;

        AbstractDebugConfigService service =
                (AbstractDebugConfigService) ServiceLocator3.getServiceRegistry()
                        .getService(AbstractDebugConfigService.class.getName());
        if (service != null) {
            urlProvider = service.getApiUrlProvider(ServiceLocator3.getApplication());

            String envTag = service.getEnvTag();
            boolean isOmit = service.isPacketCaptureEnabled();

            if (!TextUtils.isEmpty(envTag)) {
                TuyaSmartNetWork.envTag = envTag;
            }
            // Set whenever the debug service exists, so a false value also switches packet capture
            // off.
            TuyaSmartNetWork.mPacketCaptureEnabled = isOmit;
        }

        Domain domain = DomainUrlProvider.loadDomainFromAssets(ServiceLocator3.getApplication());

        // A domain read from assets overrides any provider supplied by the debug service.
        if (domain != null) {
            urlProvider = new DomainUrlProvider(ServiceLocator3.getApplication(), domain);
        }

        if (ServiceLocator3.getLauncherAgent().isMainProcess()) {
            TuyaSmartNetWork.setHomeSdkConfig(new HomeSdkConfigImpl());
        }

        // Called last so the network flags and home SDK config set above are already in place.
        TuyaSdk.init(ServiceLocator3.getApplication(), appKey, secretKey, channel, version, urlProvider);
    }

    public static void registerNeedLoginListener() {
        TuyaHomeSdk.setOnNeedLoginWithTypeListener(new INeedLoginWithTypeListener() {
            @Override
            public void onNeedLogin(LoginOutBean bean) {
                // With no activity on top there is nowhere to show a toast, so the app goes to
                // login and clears the activity stack.
                if (ActivityStackManager.getTopActivity() == null) {
                    AbsLoginEventService loginEventService =
                            (AbsLoginEventService) ServiceLocator3.getService(AbsLoginEventService.class.getName());
                    if (loginEventService != null) {
                        loginEventService.goToLogin(ServiceLocator3.getApplication());
                    }
                    ActivityStackManager.finishAllActivities();
                } else {
                    // The default message covers a null bean, an empty source and unknown source
                    // values; "modifyPwd" explicitly keeps the same text.
                    notifySessionInvalid(ServiceLocator3.getApplication(), false);
                    String errMsg = ServiceLocator3.getApplication().getString(R.string.login_session_expired);
                    if (null != bean && !TextUtils.isEmpty(bean.getFrom())) {
                        switch (bean.getFrom()) {
                            case "modifyPwd":
                                errMsg = ServiceLocator3.getApplication().getString(R.string.login_session_expired);
                                break;
                            case "applyLogout":
                                errMsg = ServiceLocator3.getApplication().getString(R.string.initializer_apply_logout_tip);
                                break;
                            case "denyLoginWithMultipleDevice":
                                errMsg = ServiceLocator3.getApplication().getString(R.string.initializer_multi_devices_apply_login_tip);
                                break;
                            case "accountChange":
                                errMsg = ServiceLocator3.getApplication().getString(R.string.initializer_multi_devices_relogin_tip);
                                break;
                        }
                    }
                    ToastUtil5.showToast(ServiceLocator3.getApplication(), errMsg);
                }
            }
        });

    }


    public static void initMainProcess(String channel, boolean debug) {
        ServiceLocator3.getLauncherAgent().registerListener(new AppLifecycleListener());
        ServiceLocator3.getApplication().registerActivityLifecycleCallbacks(new TuyaActivityLifecycleObserver());
        RouteBuilder builder = UrlRouter.build(ServiceLocator3.getApplication(), "panelAction");
        // Asks the panel route to initialise Fresco through the router, which needs the router URL
        // set in init.
        builder.addParam("action", "initFresco");
        UrlRouter.execute(builder);
        // The stored TY_LANG value is read with 0 as the default when none is saved.
        StatusBarHelper.init(ServiceLocator3.getApplication(), StorageHelper.getIntValue("TY_LANG", 0));
        SdkGlobals.init(ServiceLocator3.getApplication(), channel, debug);
    }

    /**
     * Empty hook that init calls between the Mist setup and LightSdkBootstrap.start.
     */
    public static void postInit(Context context) {
    }

}
