/*
 * Resolves event class names to RouteHandler modules and creates those modules on demand. The
 * constructor reads the module-to-event-classes config once and inverts it into moduleNameByClass.
 * getModuleForClass looks a class up there and passes the module name to loadModule, which loads
 * the class by name and caches the instance. The config is read only when the singleton is first
 * built, so later config changes are not seen.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;
import android.util.LruCache;

import com.tuya.smart.framework.config.EventModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleManager {
    public Map<String, List<EventModule>> eventModules;

    /**
     * key is the event class full name
     * <p>
     * the value is module name which use to create module instance
     */
    public Map<String, String> moduleNameByClass = new HashMap<>();

    /**
     * Holds at most 20 created modules. The least recently used one is evicted and rebuilt on its
     * next request.
     */
    public LruCache<String, RouteHandler> moduleCache;

    /**
     * volatile so the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile ModuleManager instance;

    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    public ModuleManager() {
        moduleCache = new LruCache<String, RouteHandler>(20);
        Map<String, List<String>> eventModuleMap = AppConfigManager.getInstance().getModuleEventClasses();
        if (eventModuleMap != null) {
            for (Map.Entry<String, List<String>> entry : eventModuleMap.entrySet()) {
                List<String> eventClasses = entry.getValue();
                String moduleName = entry.getKey();
                if (eventClasses != null) {
                    for (String clazz : eventClasses) {
                        // If two modules list the same event class, the entry iterated last wins.
                        moduleNameByClass.put(clazz, moduleName);
                    }
                }
            }
        }
        eventModules = AppConfigManager.getInstance().getEventModules();
    }

    public RouteHandler getModuleForClass(String clazz) {
        if (moduleNameByClass != null) {
            String eventClassName = clazz;
            String moduleName = moduleNameByClass.get(eventClassName);
            // An unmapped class is logged as a warning and yields null, so callers must handle
            // null.
            if (TextUtils.isEmpty(moduleName)) {
                Logger4.w("ModuleAppManager", "module not existed: " + eventClassName);
                return null;
            }
            return loadModule(moduleName);
        }
        return null;
    }

    public RouteHandler loadModule(String moduleName) {
        RouteHandler module = moduleCache.get(moduleName);
        if (module != null) {
            return module;
        }

        try {
            Class<?> mCls = PipeLineClassLoader.getInstance().loadClass(moduleName);
            // newInstance needs a no-argument constructor. Any failure is logged and returns null
            // without caching, so the next call tries again.
            module = (RouteHandler) mCls.newInstance();
            moduleCache.put(moduleName, module);
        } catch (Exception e) {
            Logger4.e("ModuleAppManager", "get module failed: " + moduleName, e);
            return null;
        }
        return module;
    }

    public String getModuleName(String eventClass) {
        if (moduleNameByClass != null) {
            return moduleNameByClass.get(eventClass);
        }
        return null;
    }

    public List<EventModule> getEventModules(String className) {
        if (className != null && eventModules != null) {
            return eventModules.get(className);
        }
        return null;
    }

}
