package com.tuya.smart.common.light;

/**
 * Lazily created singleton holding a flag that stays set once marked.
 */
public class InitFlagHolder {

    public static InitFlagHolder instance;

    public boolean initialized = false;

    public static InitFlagHolder getInstance() {
        if (instance == null) {
            instance = new InitFlagHolder();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Nothing in this class resets the flag, so once marked it stays true.
     */
    public void markInitialized() {
        initialized = true;
    }
}
