/*
 * Treats an intent as an app link when it has the VIEW action and a data URI with a host; anything
 * else, including a missing intent or URI, yields false.
 */
package com.tuya.smart.common.light;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.tuya.social.amazon.triple.IAppLinks;

public class AppLinkChecker implements IAppLinks {


    @Override
    public boolean isAppLink(@NonNull Intent intent) {

        // Checked despite @NonNull, so a null intent gives false rather than an exception.
        if (intent == null) {
            return false;
        }

        String action = intent.getAction();
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        String host = data.getHost();
        String path = data.getPath();
        if (!"android.intent.action.VIEW".equals(action) ||
                host == null) {
            return false;
        }
        return true;
    }
}
