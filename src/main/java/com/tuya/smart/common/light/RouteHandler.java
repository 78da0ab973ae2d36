/*
 * Base for opening a URL with extras and a request code; events are ignored by default.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

public abstract class RouteHandler {

    public abstract void route(Context context, String url, Bundle extraParams, int requestCode);


    public void invokeEvent(String tag, Bundle eventData) {}
}
