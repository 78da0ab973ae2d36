package com.tuya.smart.common.light;

import com.tuya.android.mist.api.Env;
import com.tuya.smart.android.base.TuyaSmartSdk;

public class MistEnvManager {

    public static MistEnvManager instance;
    public Env env;

    /**
     * Lazily creates one shared instance on first call; the method-level lock makes concurrent
     * first calls run one after another.
     */
    public static synchronized MistEnvManager getInstance() {
        if (instance == null) {
            synchronized (MistEnvManager.class) {
                instance = new MistEnvManager();
            }
        }

        return instance;
    }

    public MistEnvManager() {
        env = new Env();
        // The package name comes from TuyaSmartSdk's application, so that application must be set
        // before the first getInstance call.
        env.packageName = TuyaSmartSdk.getApplication().getPackageName();
    }

    public Env getEnv() {
        return env;
    }
}
