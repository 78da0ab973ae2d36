package com.tuya.smart.common.light;

import com.tuya.smart.framework.config.EventModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App framework config filled by the app at start: which modules listen to which event classes
 * (read by ModuleManager) and which pipeline classes run in each start phase (read by
 * PipeLineManager; keys such as "PIPE_LINE_APPLICATION_SYNC", "PIPE_LINE_APPLICATION_ASYNC",
 * "PIPE_LINE_TAB_LAUNCHER_STARTED").
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    /** module class name -> event class names it handles */
    private final Map<String, List<String>> moduleEventClasses = new HashMap<>();
    /** event class name -> modules listening to it */
    private final Map<String, List<EventModule>> eventModules = new HashMap<>();
    /** pipeline phase -> class names in run order */
    private final Map<String, List<String>> pipeLineConfigs = new HashMap<>();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addModuleEvent(String moduleName, String eventClass) {
        List<String> events = moduleEventClasses.get(moduleName);
        if (events == null) {
            events = new ArrayList<>();
            moduleEventClasses.put(moduleName, events);
        }
        events.add(eventClass);
        List<EventModule> modules = eventModules.get(eventClass);
        if (modules == null) {
            modules = new ArrayList<>();
            eventModules.put(eventClass, modules);
        }
        modules.add(new EventModule(moduleName, eventClass));
    }

    public synchronized void addPipeLine(String phase, String className) {
        List<String> list = pipeLineConfigs.get(phase);
        if (list == null) {
            list = new ArrayList<>();
            pipeLineConfigs.put(phase, list);
        }
        list.add(className);
    }

    public Map<String, List<String>> getModuleEventClasses() {
        return moduleEventClasses;
    }

    public Map<String, List<EventModule>> getEventModules() {
        return eventModules;
    }

    public Map<String, List<String>> getPipeLineConfigs() {
        return pipeLineConfigs;
    }
}
