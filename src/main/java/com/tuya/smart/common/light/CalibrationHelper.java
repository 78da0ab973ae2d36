package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared camera settings that the settings rows read and write statically: device sleep, battery lock, motion
 * schedule and time piece, chime countdown. Values are kept in one map by setting name; a feature counts as
 * supported once its support flag has been stored as true.
 */
public final class CalibrationHelper {

    private static final Map<String, Object> VALUES = new HashMap<>();

    private CalibrationHelper() {
    }

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static synchronized Object get(String key, Object fallback) {
        Object v = VALUES.get(key);
        return v != null ? v : fallback;
    }

    private static boolean flag(String key) {
        return (Boolean) get(key, false);
    }

    public static boolean isSupported() {
        return flag("support");
    }

    public static boolean isLockEnabled() {
        return flag("lock");
    }

    public static void setLockEnabled(boolean enabled) {
        put("lock", enabled);
    }

    public static Object getCountdownTime() {
        return get("countdownTime", 0);
    }

    public static boolean isSleepSupported() {
        return flag("support.sleep");
    }

    public static boolean isSleepEnabled() {
        return flag("sleep");
    }

    public static void setSleepEnabled(boolean enabled) {
        put("sleep", enabled);
    }

    public static boolean isMotionMonitorSupported() {
        return flag("support.motionMonitor");
    }

    public static boolean isMotionTimePieceSupported() {
        return flag("support.motionTimePiece");
    }

    public static boolean isMotionTimePieceOn() {
        return flag("motionTimePiece");
    }

    public static void setMotionTimePieceOn(boolean on) {
        put("motionTimePiece", on);
    }

    /** The motion time piece as "start|end". */
    public static String getMotionTimePiece() {
        return (String) get("motionTimePieceTime", "");
    }

    public static boolean isMotionScheduleSupported() {
        return flag("support.motionSchedule");
    }

    public static void setMotionScheduleEnabled(boolean enabled) {
        put("motionSchedule", enabled);
    }

    /** The motion schedule as "start|end"; it is also the time piece the rows show. */
    public static void setMotionScheduleTime(String startAndEnd) {
        put("motionTimePieceTime", startAndEnd);
    }
}
