/*
 * Keeps one ConfigStore per application package, created lazily as a DefaultConfigStore and shared
 * by every caller in that package. Subclasses fill it through load and answer lookups through
 * getString.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 向Java代码提供配置信息的抽象类。
 */
public abstract class ConfigStore {
    // 每个应用包名对应一个实例
    public static final Map<String, ConfigStore> instances = new HashMap<String, ConfigStore>();
    public static final Object instancesLock = new Object();

    public static ConfigStore getInstance(Context context) {
        // When an application context exists it is used instead, so a short-lived context such as
        // an Activity is not held by the cached instance.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }

        // The check and the insert happen under one lock, so concurrent first calls for a package
        // create a single instance.
        synchronized (instancesLock) {
            ConfigStore instance = instances.get(context.getPackageName());
            if (instance == null) {
                instance = new DefaultConfigStore(context);
                instances.put(context.getPackageName(), instance);
            }

            return instance;
        }
    }

    /**
     * 从输入流加载配置项。
     *
     * @param inputStream 配置文件。
     */
    public abstract void load(InputStream inputStream);

    /**
     * @param key the key for the desired preference
     * @return the string value
     */
    public abstract String getString(String key);
}
