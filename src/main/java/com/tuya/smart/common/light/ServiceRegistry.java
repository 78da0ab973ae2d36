// Static entry for registering H5 plugins by the name the page uses (TYBase, TYSmart, ...).
package com.tuya.smart.common.light;

public class ServiceRegistry {

    public static void register(String name, Class<? extends H5Plugin> pluginClass) {
        PluginManager2.getInstance().register(name, pluginClass, null);
    }

    /** args are handed to the plugin's initialize; the first one may be its web view. */
    public static void registerPlugin(String name, Class<? extends H5Plugin> pluginClass, Object... args) {
        PluginManager2.getInstance().register(name, pluginClass, args);
    }

    public static void unregisterPlugin(String name) {
        PluginManager2.getInstance().unregister(name);
    }
}
