/*
 * Static helpers that keep gesture-password state in preferences: whether a gesture is set and
 * enabled, the saved pattern, a retry timestamp, and a failure counter that raises a lock flag at
 * its limit. recordTryMore, also reached through resetTryMore, stores the current time and clears
 * the lock flag and counter. getRetryWaitTime measures time elapsed since that timestamp.
 * hashGesture turns a digit pattern into the string that saveGesture stores.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.personal_gesture_password.activity.GesturePasswordActivity;

public final class GesturePasswordUtil {
    public static void recordTryMore() {
        long currentTime = System.currentTimeMillis();
        PreferencesUtil.set("gesture_password_try_more", currentTime);
        PreferencesUtil.set("gesture_password_try_more_lock", false);
        PreferencesUtil.set("gesture_password_try_more_lock_time", 0);
    }

    public static long getRetryWaitTime() {
        // Returns the milliseconds since recordTryMore, or 0 when the stored timestamp reads 0.
        long currentTime = PreferencesUtil.getLong("gesture_password_try_more");
        if (currentTime == 0) {
            return 0;
        }
        long curr = System.currentTimeMillis();
        return (curr - currentTime);
    }

    public static boolean isGestureSet() {
        return PreferencesUtil.getBoolean("setting_set_gesture_password", false);
    }

    public static void saveGesture(String data) {
        PreferencesUtil.set("gesture_password", data);
        PreferencesUtil.set("setting_set_gesture_password", true);
    }

    public static boolean isBiometricAvailable() {
        // Always reports biometrics as unavailable.
        return false;
    }

    public static void openGestureActivity(Activity activity) {
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, GesturePasswordActivity.class);
        intent.putExtra("mode_type", "2");
        ActivityNavigator.startActivityForResult(activity, intent, 0, true);
    }

    public static String[] KEYWORDS = {"progress", "upload", "notification", "photo", "video", "task", "beautiful",
            "conclusion", "evaluate"};

    /**
     * Expects the characters '1' to '9'. Each maps to KEYWORDS[c − '1'], and the words are joined
     * by "++" before MD5 with Base64 output, so "13" hashes "progress++notification". Any other
     * character indexes outside the array and throws; an empty string returns "".
     */
    public static String hashGesture(String arr) {
        int length = arr.length();
        if (length <= 0)
            return "";
        StringBuilder tmp = new StringBuilder();
        tmp.append(KEYWORDS[arr.charAt(0) - '1']);
        for (int i = 1; i < length; i++) {
            tmp.append("++");
            tmp.append(KEYWORDS[arr.charAt(i) - '1']);
        }
        return MD5Util.md5AsBase64(tmp.toString());
    }

    public static void recordFailedAttempt() {
        int times = PreferencesUtil.getInt("gesture_password_try_more_lock_time", 0);
        String checkFailed = "checkFailed" + times;
        // The counter goes from 0 to 4 over the first four failures, so the fifth failure after a
        // reset sets the lock flag. The counter then stays at 4.
        if (times >= 4) {
            PreferencesUtil.set("gesture_password_try_more_lock", true);
        } else {
            PreferencesUtil.set("gesture_password_try_more_lock_time", times + 1);
        }
    }

    public static void clearGesture() {
        PreferencesUtil.set("setting_gesture_password", false);
        PreferencesUtil.set("setting_set_gesture_password", false);
        PreferencesUtil.set("gesture_password", "");
    }

    public static void resetTryMore() {
        recordTryMore();
    }

    public static boolean isGestureEnabled() {
        return PreferencesUtil.getBoolean("setting_gesture_password");
    }
}
