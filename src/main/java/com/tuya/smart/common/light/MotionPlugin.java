// H5 plugin "TYMotion": lets the page vibrate the phone.
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Vibrator;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionPlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, WebEventSender callback) {
        if ("vibrate".equals(action)) {
            // The default is 200, used with Vibrator.vibrate(long), which takes milliseconds.
            long duration = 200;
            if (jsonArgs != null && !jsonArgs.isEmpty()) {
                try {
                    // optLong keeps 200 when "duration" is missing or not a number; for example,
                    // {"duration":500} gives 500 ms. Malformed JSON lands in the catch.
                    duration = new JSONObject(jsonArgs).optLong("duration", duration);
                } catch (JSONException e) {
                    // bad arguments keep the default length
                }
            }
            // With a null context or no vibrator hardware, the page receives an error instead.
            Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                callback.error("no vibrator");
            } else {
                vibrator.vibrate(duration);
                callback.success();
            }
            // True marks the vibrate action as handled even when it reported an error; other
            // actions return false.
            return true;
        }
        return false;
    }
}
