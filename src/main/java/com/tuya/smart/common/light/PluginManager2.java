// Holds the H5 plugins by name: their classes, their start arguments and the live instances.
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

import java.util.HashMap;
import java.util.Map;

public class PluginManager2 {

    private static final PluginManager2 INSTANCE = new PluginManager2();

    public final Map<String, Class<? extends H5Plugin>> pluginClasses = new HashMap<>();
    public final Map<String, Object[]> pluginArgs = new HashMap<>();
    public final Map<String, H5Plugin> plugins = new HashMap<>();
    /**
     * Set to true by init and never set back to false here.
     */
    public boolean initialized;

    public static PluginManager2 getInstance() {
        return INSTANCE;
    }

    /** Starts from an empty registry; live plugins are destroyed. */
    public synchronized void init() {
        // Each live instance gets onDestroy before the maps are emptied. Clearing only after the
        // loop keeps the map from changing while it is iterated.
        for (H5Plugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        plugins.clear();
        pluginClasses.clear();
        pluginArgs.clear();
        initialized = true;
    }

    public synchronized void register(String name, Class<? extends H5Plugin> pluginClass, Object[] args) {
        // Unregistering first destroys any live instance and drops old arguments under this name.
        // Without it, getPlugin would keep returning the instance built from the previous class.
        unregister(name);
        pluginClasses.put(name, pluginClass);
        // A null or empty array is not stored, so getPlugin then sees null arguments. Any stored
        // array has at least one element.
        if (args != null && args.length > 0) {
            pluginArgs.put(name, args);
        }
    }

    public synchronized void unregister(String name) {
        // An unknown name is a no-op.
        H5Plugin plugin = plugins.remove(name);
        if (plugin != null) {
            plugin.onDestroy();
        }
        pluginClasses.remove(name);
        pluginArgs.remove(name);
    }

    /** The live plugin of that name, created and initialised on first use; null if unknown. */
    public synchronized H5Plugin getPlugin(String name, Context context, TuyaWebView webView) {
        H5Plugin plugin = plugins.get(name);
        if (plugin != null) {
            return plugin;
        }
        Class<? extends H5Plugin> pluginClass = pluginClasses.get(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            // The class needs a no-argument constructor. When creation fails, nothing is cached,
            // so the next call tries again.
            plugin = pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Logger6.logInfo("PluginManager", "cannot create plugin " + name + ": " + e);
            return null;
        }
        Object[] args = pluginArgs.get(name);
        // If the caller gives no web view and the first registered argument is one, that view is
        // used. args[0] cannot overflow, because only non-empty arrays are stored.
        if (args != null && webView == null && args[0] instanceof TuyaWebView) {
            webView = (TuyaWebView) args[0];
        }
        plugin.webView = webView;
        plugin.initialize(context, webView, args);
        // The plugin is cached only after initialize returns, so an exception from initialize
        // leaves nothing cached.
        plugins.put(name, plugin);
        return plugin;
    }

    /** Hands one JS call to the named plugin; false when no plugin takes it. */
    public boolean handleMessage(Context context, TuyaWebView webView, String name, String action,
                                 String params, WebEventSender sender) {
        // An unknown name or a failed creation gives false without calling any plugin.
        H5Plugin plugin = getPlugin(name, context, webView);
        return plugin != null && plugin.handleMessage(action, params, sender);
    }
}
