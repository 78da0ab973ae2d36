/*
 * Serves the web "toast" action by showing a centred Android toast. handleMessage claims only that
 * action. showToast URL-decodes the parameter, reads message and duration from it as JSON, and
 * shows the raw text instead when it is not JSON. showToast is synchronized on the plugin
 * instance.
 */
package com.tuya.smart.common.light;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastJsAction extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String uri, WebEventSender sender) {
        if ("toast".equals(action)) {
            showToast(sender, uri);
            return true;
        }
        // Any other action is reported as not handled by this plugin.
        return false;
    }

    public synchronized void showToast(final WebEventSender sender, String param) {
        String message = "";
        int duration = 0;
        if (!TextUtils.isEmpty(param)) {
            try {
                // If decoding fails, the error is logged and parsing continues with the undecoded
                // text.
                param = URLDecoder.decode(param, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                com.tuya.smart.android.common.utils.L.e("UIToast", "listeningShake: param decode error, param=" + param);
            }
            try {
                JSONObject jsonObject = new JSONObject(param);
                // optString gives "" when message is absent, so such JSON shows no toast.
                message = jsonObject.optString("message");
                duration = jsonObject.optInt("duration");
            } catch (JSONException e) {
                // A non-JSON parameter is shown itself for LENGTH_LONG; message stays empty, so no
                // second toast follows.
                Toast toast = Toast.makeText(context, param, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        if (!TextUtils.isEmpty(message)) {
            // Durations above 3 become LENGTH_LONG, and others pass through unchanged. For
            // example, 0 or a missing duration means LENGTH_SHORT, 1 means LENGTH_LONG, and 5 maps
            // to LENGTH_LONG.
            int durationTime = duration > 3 ? Toast.LENGTH_LONG : duration;
            Toast toast = Toast.makeText(context, message, durationTime);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
