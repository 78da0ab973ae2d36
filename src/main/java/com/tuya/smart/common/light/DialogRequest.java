package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

/**
 * A route request (route name or URL, extras, request code) run by PanelRouter / UrlRouter.
 */
public class DialogRequest extends RouteBuilder {

    public DialogRequest(Context context, String path) {
        super(context, path);
    }

    public DialogRequest(Context context, String path, Bundle extras, int requestCode) {
        super(context, path);
        putExtras(extras);
        setRequestCode(requestCode);
    }

    /** Adds a string extra. */
    public DialogRequest put(String key, String value) {
        addParam(key, value);
        return this;
    }
}
