// The pairing pages' activation request (an ActivatorRequestBuilder filled field by field), plus
// the shared pairing values they read: current home, chosen category, config switches.
package com.tuya.smart.common.light;

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;

public class ActivatorConfig extends ActivatorRequestBuilder {

    /** The shared pairing values, as Java callers reach them. */
    public static final State instance = new State();

    /** Same object as {@link #instance}. */
    public static final State INSTANCE = instance;

    /** The category the user picked for this pairing, or null. */
    public static CategoryLevelThirdBean getCategoryBean() {
        return ActivatorState.INSTANCE.getCategoryBean();
    }

    /** A boolean app config switch, or the given default when the config does not set it. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return TangramConfig.getBooleanConfig(key, defaultValue);
    }

    /** Values of the pairing in progress, read from the pairing state and the current family. */
    public static final class State {
        private State() {
        }

        /** Id of the family the devices are paired into. */
        public long getCurrentHomeId() {
            return DeviceActiveManager.getInstance().getHomeId();
        }

        /** Same as {@link #getCurrentHomeId}. */
        public long getHomeId() {
            return getCurrentHomeId();
        }

        public CategoryLevelThirdBean getCategoryBean() {
            return ActivatorState.INSTANCE.getCategoryBean();
        }

        public long getActivatorTimeout() {
            return ActivatorState.INSTANCE.getActivatorTimeout();
        }
    }
}
