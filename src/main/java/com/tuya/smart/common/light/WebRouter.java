package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syteno.stencil.base.activity.BrowserActivity;

/** Opens web pages in the app's browser screen. */
public class WebRouter {
    private static final WebRouter INSTANCE = new WebRouter();

    public static WebRouter getInstance() {
        return INSTANCE;
    }

    /** Opens the url with the title shown in the browser's bar; an empty url opens nothing. */
    public void openUrl(Activity activity, String url, String title) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(BrowserActivity.EXTRA_URI, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(BrowserActivity.EXTRA_TITLE, title);
        }
        activity.startActivity(intent);
    }
}
