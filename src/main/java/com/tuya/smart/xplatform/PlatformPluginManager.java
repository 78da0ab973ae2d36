// Registry of the React Native packages that plug-ins add to a kind of React Native page ("panel",
// ...): the panel host adds every package class registered for its kind; also the plugin classes
// of the web container.
package com.tuya.smart.xplatform;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformPluginManager {

    private static volatile PlatformPluginManager instance;
    private final Map<String, Set<Class>> packagesByBizType = new ConcurrentHashMap<>();
    private final Set<Class> hybridPlugins = Collections.synchronizedSet(new LinkedHashSet<>());

    private PlatformPluginManager() {
    }

    public static PlatformPluginManager instance(Context context) {
        if (instance == null) {
            synchronized (PlatformPluginManager.class) {
                if (instance == null) {
                    instance = new PlatformPluginManager();
                }
            }
        }
        return instance;
    }

    /** Adds a ReactPackage class (with a public no-argument constructor) for the kind of page. */
    public synchronized void registerRctPackage(String bizType, Class packageClass) {
        packagesByBizType.computeIfAbsent(bizType, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(packageClass);
    }

    /** The package classes registered for the kind of page, or null when none is. */
    public Set<Class> getRctPackageByBizType(String bizType) {
        Set<Class> classes = packagesByBizType.get(bizType);
        return classes == null ? null : new LinkedHashSet<>(classes);
    }

    /** Adds a web container plugin class (a BaseItem with a public ComponentContext constructor). */
    public void registerHybridPlugin(Class pluginClass) {
        hybridPlugins.add(pluginClass);
    }

    /** The web container plugin classes registered so far (a copy). */
    public Set<Class> getHybridPlugins() {
        synchronized (hybridPlugins) {
            return new LinkedHashSet<>(hybridPlugins);
        }
    }
}
