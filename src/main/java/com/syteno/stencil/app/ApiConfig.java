// Cloud environment the app talks to.
package com.syteno.stencil.app;

public class ApiConfig {

    /** Cloud environments. */
    public enum EnvConfig {
        ONLINE,
        PREVIEW
    }

    private final EnvConfig envConfig;

    public ApiConfig(EnvConfig envConfig) {
        this.envConfig = envConfig == null ? EnvConfig.ONLINE : envConfig;
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }
}
