/*
 * Sets up PluginManager2, then binds JS-bridge module names, each prefixed "TY", to their handler
 * classes in ServiceRegistry. The debug tool name TYDevelopTool is registered last.
 */
package com.tuya.smart.common.light;

public class PluginRegistry {
    /**
     * 注册全部module
     */
    public static void registerAll() {
        // Runs before any register call.
        PluginManager2.getInstance().init();
        //注册模块
        ServiceRegistry.register("TYBase", BasePlugin.class);
        ServiceRegistry.register("TYMotion", MotionPlugin.class);
        ServiceRegistry.register("TYCookie", CookiePlugin.class);
        ServiceRegistry.register("TYCamera", CameraPlugin.class);
        ServiceRegistry.register("TYUI", LoadingJsBridgeHandler.class);
        ServiceRegistry.register("TYNotification", NotificationPlugin.class);
        ServiceRegistry.register("TYUIToast", ToastJsAction.class);
        ServiceRegistry.register("TYUIDialog", UiDialogPlugin.class);
        ServiceRegistry.register("TYUIActionSheet", UiActionSheetPlugin.class);
        ServiceRegistry.register("TYContacts", ContactsPlugin.class);
        ServiceRegistry.register("TYReporter", ReporterPlugin.class);

        //调试工具
        ServiceRegistry.register("TYDevelopTool", WebViewDebugPlugin.class);
    }
}
