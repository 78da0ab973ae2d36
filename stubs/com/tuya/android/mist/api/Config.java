/*
 * Stand-in for the Mist template engine's configuration (a UI renderer that no registry serves), written
 * from the app's callers: the providers and monitor the app hands to the engine.
 */
package com.tuya.android.mist.api;

import java.util.HashMap;
import java.util.Map;

public class Config {

    public ClientInfo clientInfoProvider;
    public ResProvider resProvider;
    public Monitor monitor;
    public Logger logger;

    public boolean isDebug() {
        return false;
    }

    /**
     * Tells the engine about the app it runs in. Not named ClientInfoProvider: a nested type of
     * that name would hide the app's own ClientInfoProvider inside Config subclasses.
     */
    public interface ClientInfo {
    }

    /** Receives the engine's own log lines. */
    public interface Logger {
    }

    /** Receives the engine's measurements. */
    public interface Monitor {
        void monitor(String module, String item, Object value, Map attributes, String... dimension);
    }

    /** Supplies templates and images to the engine. */
    public interface ResProvider {

        void obtainLocal(String resourceType, ResParam params, Callback callback, boolean isFirst);

        void obtainRemote(String resourceType, ResParam params, Callback callback, boolean explicit);

        void saveResource(String resourceType, ResParam params, Callback callback, boolean explicit);

        int[] obtainCdnSize(int sourceWidth, int sourceHeight);

        /** What the engine asks for: the main value plus named extras. */
        class ResParam extends HashMap<String, Object> {
            public Object value;
        }

        /** What a provider answers. */
        class ResResult {
            public Object value;
        }

        interface Callback {
            void onCallback(ResResult result);
        }
    }
}
