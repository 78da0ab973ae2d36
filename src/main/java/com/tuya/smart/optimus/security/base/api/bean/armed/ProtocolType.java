package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Kinds of home-security notices, read from the "type" of a notice's data object. A type that no
 * constant names gives UNKNOWN.
 */
public enum ProtocolType {
    BYPASS_NOTICE,
    ALARM_COUNTDOWN_NOTICE,
    ADD_GATEWAY_DEVICE,
    TAMPER_ALARM,
    NEW_ALARM,
    ALARM_UPDATE,
    ALARM_STATE_NOTICE,
    ALARM_VOICE_NOTICE,
    HOME_ONLINE_NOTICE,
    PRE_MODE_SWITCH,
    MODE_SWITCH,
    UNKNOWN;

    /**
     * Matches the constant name, ignoring case.
     */
    public static ProtocolType valueOfType(String type) {
        if (type != null) {
            for (ProtocolType value : values()) {
                if (value.name().equalsIgnoreCase(type)) {
                    return value;
                }
            }
        }
        return UNKNOWN;
    }
}
