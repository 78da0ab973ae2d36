package com.tuya.smart.jsbridge.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity results and new intents of the activity hosting the web container.
 */
public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
