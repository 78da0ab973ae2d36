/*
 * Builds one BaseItem for each hybrid plugin class registered with PlatformPluginManager, creating
 * each through its constructor that takes a ComponentContext. The constructors are looked up once
 * and cached in a static set shared by every loader, so later calls only create instances. Classes
 * without that constructor are skipped silently, as are instances whose construction throws. The
 * returned list can therefore be shorter than the plugin set, and it is empty when nothing usable
 * is cached.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.xplatform.PlatformPluginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HybridPluginLoader {

    public static Set<Constructor<BaseItem>> pluginConstructors = new HashSet<>();

    public List<BaseItem> loadPlugins(ComponentContext host) {
        // While the cache is empty, the lookup runs again on every call. This happens, for
        // example, when no plugin class has a matching constructor.
        if (pluginConstructors.size() == 0) {

            Set<Class> plugins = PlatformPluginManager.instance(host.getActivity().getApplication()).getHybridPlugins();
            if (plugins != null && plugins.size() > 0) {
                for (Class cls : plugins) {
                    try {
                        Constructor constructor = cls.getConstructor(ComponentContext.class);
                        pluginConstructors.add(constructor);
                    } catch (NoSuchMethodException e) {
                        e.getMessage();
                    }
                }
            }
        }

        if (pluginConstructors.size() > 0) {
            List<BaseItem> ret = new ArrayList<>();
            // A fresh instance is made per call for the given host, so each caller gets its own
            // plugin objects.
            for (Constructor<BaseItem> constructor : pluginConstructors) {
                try {
                    ret.add(constructor.newInstance(host));
                } catch (InstantiationException e) {
                    e.getMessage();
                } catch (IllegalAccessException e) {
                    e.getMessage();
                } catch (InvocationTargetException e) {
                    e.getMessage();
                }
            }
            return ret;
        }

        return Collections.emptyList();
    }
}
