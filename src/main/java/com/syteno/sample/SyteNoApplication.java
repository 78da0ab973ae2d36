// The app's Application: starts the SDKs, fills the service registry and the router, installs crash
// catching, starts the startup analytics and the root/emulator/hook guard.
package com.syteno.sample;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Map;

import com.syteno.stencil.app.ApiConfig;
import com.tuya.app.Dead;
import com.tuya.loguploader.core.log.LogUploader;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.apm.sdk.lifecycle.StatActivityLifecycleCallbacks;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.crashcaught.ICrashCallback;
import com.tuya.smart.crashcaught.tuya.SmartCrashReportInit;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.statsdk.AnalysisManager;
import com.tuya.smart.statsdk.bean.BigData;
import com.tuya.smart.common.light.EventLogWriter;
import com.tuya.smart.common.light.FeedbackHelper;
import com.tuya.smart.common.light.AppStartupTracker;
import com.tuya.smart.common.light.CrashHandler;
import com.tuya.smart.common.light.CrashReportCallback3;
import com.tuya.smart.common.light.CrashReportCallback4;
import com.tuya.smart.common.light.ServiceManager2;
import com.tuya.smart.common.light.SmartAppInitializer;
import com.tuya.smart.common.light.SqlCipherInitializer;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;
import com.tuya.smart.light.group.api.AbsLightGroupService;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage_api.AbsManageService;
import com.tuya.smart.scene.api.FunctionManagerService;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.lighting.api.SceneLightingService;
import com.tuya.smart.scene.ui.combination.CombinationSceneService;
import com.tuya.smart.scene_list_ui.api.AbsSceneListUiService;

/**
 * Start order: services and routes are registered first (the SDK start already looks services up
 * and runs a route), then crash catching (which opens the store that the startup analytics also
 * use), SmartAppInitializer.getApiConfig (which also starts the light SDK and the launcher agent)
 * and SmartAppInitializer.init, then the log uploader, then the startup analytics (AppStartupTracker,
 * whose events the statistics store keeps, and
 * StatActivityLifecycleCallbacks on every activity), then the guard of com.tuya.app.Dead, on every
 * activity. The crash report screens are told that the start has finished.
 * <p>
 * The app key, secret and channel are the string resources "app_key", "app_secret" and
 * "app_channel" (empty when absent); debug follows the debuggable flag of the build.
 */
public class SyteNoApplication extends Application {

    /** The app's URL scheme and router name ("syteNo://home"). */
    public static final String ROUTER_URL = "syteNo";

    private static ICrashCallback[] crashCallbacks = {};

    @Override
    public void onCreate() {
        super.onCreate();
        registerServices();
        registerRoutes();
        // the scene tab's title (SceneUiServiceImpl reads it from the tab defaults by the tab's name)
        com.tuya.smart.common.light.TabConfig3.getInstance().setDefaultTitles(
                java.util.Collections.singletonMap("scene", R.string.ty_scene));
        com.tuya.smart.xplatform.PlatformPluginManager.instance(this).registerRctPackage("panel", com.tuya.smart.rnplugin.RnPluginPackage.class);
        com.tuya.smart.common.light.AppContextHolder.setAppContext(this);
        startCrashCatching();
        startSdk();
        startLogUploader();
        AppStartupTracker.initAnalytics(this);
        AnalysisManager.setReporter(SyteNoApplication::storeEvent);
        registerActivityLifecycleCallbacks(new StatActivityLifecycleCallbacks());
        Dead.startGuard(null);
        SmartCrashReportInit.initAppSuccess = true;
    }

    /** The statistics events go to the statistics store (EventLogWriter: the encrypted "log" table). */
    private static void storeEvent(String eventId, String type, Map<String, Object> data) {
        BigData event = new BigData();
        event.setEventID(eventId);
        event.setType(type);
        event.setTime(AnalysisManager.getApiProvider().getCurrentTime());
        event.setAttributes(data);
        EventLogWriter.getInstance().writeEvent(event, null);
    }

    /** Starts the SDKs through SmartAppInitializer. */
    protected void startSdk() {
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ApiConfig apiConfig = SmartAppInitializer.getApiConfig(debug, this);
        SmartAppInitializer.init(this, stringResource("app_key"), stringResource("app_secret"), apiConfig,
                ROUTER_URL, stringResource("app_channel"), debug);
    }

    /**
     * Sets up the log uploader (app id, version, files/log/main) and hands it the lines of the app's
     * log (L); the about page's upload-log row uploads them.
     */
    private void startLogUploader() {
        LogUploader.instance.init(this, TuyaSmartNetWork.mAppId, FeedbackHelper.getVersionName(this),
                FeedbackHelper.getVersionCode(this), true);
        LogUploader.instance.initLog();
        TuyaLightSdk.setLogInterception(Log.VERBOSE, (level, tag, msg) -> LogUploader.instance.log(tag + ": " + msg));
    }

    /**
     * Opens the crash store (the SQLCipher database of KeyValueStore2; its password is this app's package name)
     * and installs CrashHandler, whose callbacks record each crash's time (three within ten minutes open the
     * crash report screen and end the process) and report it to the crash service. The handler is a
     * process-wide singleton that takes only its first set-up; its callbacks are this Application's.
     */
    private void startCrashCatching() {
        SqlCipherInitializer.initDatabase(this, getPackageName());
        CrashHandler handler = CrashHandler.Companion.getInstance();
        handler.init(this, 0, getPackageName(), "", "", getFilesDir().getPath());
        for (ICrashCallback callback : crashCallbacks) {
            handler.removeCallback(callback);
        }
        crashCallbacks = new ICrashCallback[]{new CrashReportCallback3(this), new CrashReportCallback4(this)};
        for (ICrashCallback callback : crashCallbacks) {
            handler.addCallback(callback);
        }
    }

    /** Service name (abstract service class) -> implementation in this repo, created on first use. */
    private static void registerServices() {
        ServiceManager2 services = ServiceManager2.getInstance();
        services.registerService("com.tuya.smart.ipc.panel.api.AbsCameraCloudService",
                "com.tuya.smart.ipc.panel.CameraCloudServiceImpl");
        services.registerService(FunctionManagerService.class.getName(),
                "com.tuya.smart.scene.FunctionManagerServiceImpl");
        services.registerService(SceneLightingService.class.getName(),
                "com.tuya.smart.scene.lighting.SceneLightingServiceImpl");
        services.registerService(CombinationSceneService.class.getName(),
                "com.tuya.smart.scene.ui.combination.SceneUiCombinationServiceImpl");
        services.registerService(SceneMainService.class.getName(),
                "com.tuya.smart.scene.ui.customer.lighting.SceneUiServiceImpl");
        services.registerService(AbsSceneListUiService.class.getName(),
                "com.tuya.smart.scene_list_ui.SceneListUiServiceImpl");
        services.registerService(AbsLightGroupService.class.getName(),
                "com.tuya.smart.light.group.LightGroupServiceImpl");
        services.registerService(AbsManageService.class.getName(),
                "com.tuya.smart.light.manage.ManageService");
        services.registerService(AbsFamilyAreaBusinessService.class.getName(),
                "com.tuya.smart.family.area.AbsFamilyAreaBusinessServiceImpl");
        services.registerService(AbsHomePageViewService.class.getName(),
                "com.tuya.smart.homepage.view.light.LightHomepageViewServiceImpl");
        services.registerService("com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService",
                "com.tuya.smart.homepage.trigger.HomepageTriggerServiceImpl");
        services.registerService(AbsIpcDiffService.class.getName(),
                "com.tuya.smart.ipc.inside.InsideIpcService");
        services.registerService("com.syteno.stencil.location.LocationService",
                "com.tuya.smart.location.LocationServiceImpl");
        services.registerService("com.syteno.stencil.location.GoogleLocationService",
                "com.tuya.smart.location.GoogleLocationServiceImpl");
        services.registerService("com.tuya.smart.map.AbsGoogleMapService",
                "com.tuya.smart.map.GoogleMapServiceImpl");
        services.registerService(SchemeService.class.getName(),
                "com.syteno.sample.SchemeServiceImpl");
        services.registerService("com.tuya.smart.homearmed.protection.api.AbsHomeSecurityService",
                "com.tuya.smart.homearmed.protection.HomeSecurityService");
        services.registerService("com.tuya.smart.homepage.security.api.AbsSecurityService",
                "com.tuya.smart.homepage.security.SecurityStateService");
        services.registerService("com.tuya.smart.homepage.mask.api.AbsGuideService",
                "com.tuya.smart.homepage.mask.GuideService");
        services.registerService("com.tuya.smart.pods.tts.ITuyaTtsService",
                "com.tuya.smart.common.light.TtsServiceImpl");
        services.registerService(AbsFamilyService.class.getName(),
                "com.tuya.smart.commonbiz.api.family.impl.AbsFamilyServiceImpl");
        services.registerService(AbsDeviceService.class.getName(),
                "com.tuya.smart.commonbiz.api.impl.AbsDeviceServiceImpl");
        services.registerService("com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService",
                "com.tuya.smart.panelsplitcaller.impl.PanelSplitCallerServiceImpl");
        services.registerService(AbsPanelCallerService.class.getName(),
                "com.tuya.smart.panelcaller.impl.AbsPanelCallerServiceImpl");
        services.registerService(AbsFamilyBusinessService.class.getName(),
                "com.tuya.smart.family.api.impl.AbsFamilyBusinessServiceImpl");
        services.registerService(AbsFamilyListService.class.getName(),
                "com.tuya.smart.familylist.api.impl.AbsFamilyListServiceImpl");
        services.registerService(AbsHomepageService.class.getName(),
                "com.tuya.smart.homepage.service.HomepageServiceImpl");
        services.registerService(StatService.class.getName(),
                "com.tuya.smart.statapi.impl.StatServiceImpl");
        services.registerService(LoginUserService.class.getName(),
                "com.tuya.smart.api.loginapi.impl.LoginUserServiceImpl");
        services.registerService(LoginService.class.getName(),
                "com.tuya.smart.api.loginapi.impl.LoginServiceImpl");
        services.registerService(AbsLoginEventService.class.getName(),
                "com.tuya.smart.login.base.LoginEventServiceImpl");
        services.registerService("com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService",
                "com.tuya.smart.commonbiz.shortcut.ShortcutServiceImpl");
        services.registerService("com.tuya.smart.activator.feedback.api.FeedbackService",
                "com.tuya.smart.activator.feedback.FeedbackServiceImpl");
        services.registerService("com.tuya.smart.scene.edit.api.SceneEditService",
                "com.tuya.smart.scene.edit.api.SceneEditServiceImpl");
        services.registerService("com.tuya.smart.scene.action.api.AbsSceneActionService",
                "com.tuya.smart.scene.action.api.AbsSceneActionServiceImpl");
        services.registerService("com.tuya.smart.scene.condition.api.AbsSceneConditionService",
                "com.tuya.smart.scene.condition.api.AbsSceneConditionServiceImpl");
        services.registerService("com.tuya.smart.scene.precondition.api.PreconditionService",
                "com.tuya.smart.scene.precondition.api.PreconditionServiceImpl");
        services.registerService("com.tuya.smart.activator.core.api.TyDeviceActiveService",
                "com.tuya.smart.activator.core.TyDeviceActiveServiceImpl");
        services.registerService("com.tuya.smart.activator.ui.body.api.ActivatorUiBodyService",
                "com.tuya.smart.activator.ui.body.impl.ActivatorUiBodyServiceImpl");
        services.registerService("com.tuya.smart.activator.guide.api.TyGuideDeviceService",
                "com.tuya.smart.activator.guide.impl.TyGuideDeviceServiceImpl");
        services.registerService("com.tuya.smart.activator.bind.success.api.TyBindSuccessService",
                "com.tuya.smart.activator.bind.success.impl.TyBindSuccessServiceImpl");
        services.registerService("com.tuya.smart.activator.bluescan.api.TyBlueScanService",
                "com.tuya.smart.activator.bluescan.impl.TyBlueScanServiceImpl");
        services.registerService("com.tuya.smart.activator.config.api.TyDeviceDiscoverService",
                "com.tuya.smart.activator.config.impl.TyDeviceDiscoverServiceImpl");
        services.registerService("com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanService",
                "com.tuya.smart.activator.bluescan.ui.impl.TuyaBlueScanServiceImpl");
        services.registerService("com.tuya.smart.dynamic.string.api.AbsLanguageDebugService",
                "com.tuya.smart.multilingual.LanguageDebugServiceImpl");
        services.registerService("com.tuya.smart.singleble.gw.api.BleGatewayService",
                "com.tuya.smart.singleble.gw.impl.BleGatewayServiceImpl");
        services.registerService("com.tuya.smart.ota.api.BleOtaService",
                "com.tuya.smart.bleota.impl.BleOtaServiceImpl");
        services.registerService("com.tuya.smart.panel.ota.service.AbsOTACheckService",
                "com.tuya.smart.panel.newota.impl.OTACheckServiceImpl");
        services.registerService("com.tuya.smart.sociallogin_api.GoogleFlipService",
                "com.tuya.smart.google_flip.GoogleFlipServiceImpl");
        services.registerService("com.tuya.smart.crashcaught.report.api.TuyaCrashService",
                "com.tuya.smart.crashcaught.report.TuyaCrashServiceImpl");
        services.registerService("com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService",
                "com.tuya.smart.camera.rctpackage.caller.impl.CameraRCTPackageCallerServiceImpl");
    }

    /** Route name -> handler class in this repo, created on first use. */
    private static void registerRoutes() {
        UrlRouter.register("home", "com.tuya.smart.hometab.HomeApp");
        UrlRouter.register("panelAction", "com.tuya.smart.panel.base.PanelApp");
        UrlRouter.register("panel_rn", "com.tuya.smart.panel.base.PanelApp");
        UrlRouter.register("rn_camera_panel", "com.tuya.smart.panel.base.PanelApp");
        UrlRouter.register("dev_base_info", "com.tuya.smart.panel.base.PanelApp");
        UrlRouter.register("group", "com.tuya.smart.panel.base.PanelApp");
        UrlRouter.register("meshGroupEdit", "com.tuya.smart.bluemesh.BlueMeshApp");
        UrlRouter.register("addLightingScene", "com.tuya.smart.scene.lighting.SceneLightingApp");
        UrlRouter.register("addLightingSchedule", "com.tuya.smart.scene.schedule.ScheduleApp");
        UrlRouter.register("createLightingSmart", "com.tuya.smart.scene.main.SmartSceneApp");
        UrlRouter.register("filterLightingSchedule", "com.tuya.smart.scene.schedule.ScheduleApp");
        UrlRouter.register("add_area", "com.tuya.smart.family.area.FamilyAreaApp");
        UrlRouter.register("family_devices", "com.tuya.smart.familydevices.FamilyDeviceApp");
        UrlRouter.register("family_manage", "com.tuya.smart.family.FamilyManageApp");
        for (String route : new String[]{"add_member", "rn_add_member", "tysh_family_add_member_rn",
                "tysh_family_link_member_rn", "member_info", "family_member"}) {
            UrlRouter.register(route, "com.tuya.smart.familymember.FamilyMemberApp");
        }
        UrlRouter.register("add_device", "com.tuya.smart.light.manage.TuyaManageApp");
        UrlRouter.register("dev_share_edit", "com.tuya.smart.sharedevice.ShareDeviceApp");
        UrlRouter.register("camera_ap_panel", "com.tuya.smart.ipc.ap.ApApp");
        UrlRouter.register(UrlRouter.WEB_ROUTE, "com.tuya.smart.jsbridge.WebApp");
        UrlRouter.register("panel_h5", "com.tuya.smart.panel.webview.H5PanelApp");
        UrlRouter.register("camera_local_video_photo", "com.tuya.smart.ipc.localphotovideo.LocalPhotoVideoApp");
        UrlRouter.register("camera_cloud_disk", "com.tuya.smart.ipc.camera.clouddisk.CloudDiskApp");
        UrlRouter.register("camera_panel_more", "com.tuya.smart.ipc.panelmore.PanelMoreApp");
        UrlRouter.register("camera_motion_monitor", "com.tuya.smart.ipc.panelmore.PanelMoreApp");
        UrlRouter.register("camera_time_zone_select", "com.tuya.smart.ipc.panelmore.PanelMoreApp");
        UrlRouter.register("camera_old_panel_more", "com.tuya.smart.ipc.old.panelmore.OldPanelMoreApp");
        UrlRouter.register("camera_old_motion_monitor", "com.tuya.smart.ipc.old.panelmore.OldPanelMoreApp");
        UrlRouter.register("camera_panel", "com.tuya.smart.camera.whitepanel.CameraPanelApp");
        UrlRouter.register("camera_panel_2", "com.tuya.smart.camera.whitepanel.CameraPanelApp");
        UrlRouter.register("toco_camera_panel", "com.tuya.smart.camera.whitepanel.CameraPanelApp");
        UrlRouter.register("ipc_camera_panel_3", "com.tuya.smart.camera.whitepanel.CameraPanelApp");
        UrlRouter.register("camera_playback_panel", "com.tuya.smart.camera.whitepanel.CameraPanelApp");
        UrlRouter.register("doorbell_camera_panel", "com.tuya.smart.ipc.camera.doorbellpanel.DoorBellPanelApp");
        UrlRouter.register("ipc_doorbell_remote_unlock", "com.tuya.smart.ipc.camera.doorbellpanel.RemoteUnlockApp");
        UrlRouter.register("camera_face_recognition", "com.tuya.smart.ipc.recognition.FaceRecognitionApp");
        UrlRouter.register("ipc_base_station", "com.tuya.smart.ipc.station.StationApp");
        UrlRouter.register("ipc_base_station_storage", "com.tuya.smart.ipc.station.StationApp");
        UrlRouter.register("camera_message_panel", "com.tuya.smart.ipc.messagecenter.MessageCenterApp");
        UrlRouter.register("video_or_pic", "com.tuya.smart.video.VideoApp");
        UrlRouter.register("camera_cloud_panel", "com.tuya.smart.ipc.cloud.panel.CloudPanelApp");
        UrlRouter.register("camera_mutli_panel", "com.tuya.smart.ipc.camera.multipanel.MultiPanelApp");
        UrlRouter.register("camera_wifi_switch", "com.tuya.smart.camera.wifiswitch.WifiSwitchApp");
        UrlRouter.register("camera_panel_info", "com.tuya.smart.camera.wifiswitch.WifiSwitchApp");
        UrlRouter.register("camera_preset_point", "com.tuya.smart.ipc.presetpoint.PresetPointApp");
        UrlRouter.register("login_registerstyle1", "com.tuya.smart.login.base.LoginApp");
        UrlRouter.register("login_qrlogin", "com.tuya.smart.login.base.LoginApp");
        UrlRouter.register("pinned_shortcut", "com.tuya.smart.commonbiz.shortcut.PinnedShortcutApp");
        UrlRouter.register("message_details", "com.tuya.smart.message.base.route.MessageRouteHandler");
        UrlRouter.register("messageCenter", "com.tuya.smart.message.base.route.MessageRouteHandler");
        UrlRouter.register("scene_log_list", "com.tuya.smart.scene.logs.SceneLogsApp");
        UrlRouter.register("devManualAndSmart", "com.tuya.smart.scene.main.DevManualAndSmartApp");
        UrlRouter.register("show_popup_window", "com.tuya.smart.personal.PersonalPopupApp");
        UrlRouter.register("setting", "com.tuya.com.personal_setting.SettingApp");
        UrlRouter.register("about", "com.tuya.smart.perosnal_about.AboutApp");
        UrlRouter.register("rate", "com.tuya.smart.perosnal_about.AboutApp");
        UrlRouter.register("upload_log", "com.tuya.smart.perosnal_about.AboutApp");
        UrlRouter.register("multilingual_debug", "com.tuya.smart.multilingual.MultilingualApp");
        UrlRouter.register("lang_update_resource", "com.tuya.smart.multilingual.MultilingualApp");
        UrlRouter.register("push_setting", "com.tuya.smart.message.base.activity.PushSettingApp");
        UrlRouter.register("helpCenter", "com.tuya.smart.feedback.FeedbackApp");
        UrlRouter.register("add_feedback", "com.tuya.smart.feedback.FeedbackApp");
        UrlRouter.register("personal_info", "com.tuya.smart.personal.PersonalInfoApp");
        UrlRouter.register("more_service", "com.tuya.smart.personal_third_service.MoreServiceApp");
        UrlRouter.register("bind_google", "com.tuya.smart.google_flip.GoogleFlipApp");
        UrlRouter.register("unbind_google", "com.tuya.smart.google_flip.GoogleFlipApp");
        UrlRouter.register("map_location_setting", "com.tuya.smart.scene.condition.MapLocationApp");
        for (String route : new String[] {"account_and_safety", "bind_email_style", "bind_cellphonestyle1",
                "change_phone_email"}) {
            UrlRouter.register(route, "com.tuya.smart.safety.base.AccountSecurityApp");
        }
        for (String route : new String[] {"check_set_gesture", "creat_gesture", "reset_gesture"}) {
            UrlRouter.register(route, "com.tuya.smart.personal_gesture_password.GesturePasswordApp");
        }
        UrlRouter.register("config_device", "com.tuya.smart.activator.entrance.ActivatorEntranceApp");
        UrlRouter.register("scan", "com.tuya.smart.scan.ScanApp");
        UrlRouter.register("scan_parse_qrcode_device_bind", "com.tuya.smart.activator.entrance.ScanDeviceBindApp");
        UrlRouter.register("scan_gprs_dev_config", "com.tuya.smart.activator.entrance.ScanGprsDevConfigApp");
        for (String route : new String[]{"alarm", "newAlarm", "groupAlarm"}) {
            UrlRouter.register(route, "com.tuya.smart.panel.alarm.AlarmApp");
        }
    }

    private String stringResource(String name) {
        int id = getResources().getIdentifier(name, "string", getPackageName());
        return id == 0 ? "" : getString(id);
    }
}
