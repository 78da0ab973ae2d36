/*
 * Collects the parts of a navigation request: the context, the target path, string extras in a
 * Bundle, and a request code that stays -1 unless set. The setters return this so calls can be
 * chained.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;

public class RouteBuilder {
    public Bundle extras = new Bundle();
    public String path;
    public Context context;

    public int requestCode = -1;

    public RouteBuilder(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public RouteBuilder addParam(String key, String value) {
        // Bundle.putString replaces any earlier value stored under the same key.
        extras.putString(key,value);
        return this;
    }

    public RouteBuilder putExtras(Bundle extras) {
        if (extras != null) {
            this.extras.putAll(extras);
        }
        return this;
    }

    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    // the tag argument is accepted but not stored
    public RouteBuilder(Context context, String path, String tag) {
        this.context = context;
        this.path = path;
    }

    // the tag argument is accepted but not stored
    public RouteBuilder(Context context, String path, String tag, int requestCode, Bundle extras) {
        this.context = context;
        this.path = path;
        this.requestCode = requestCode;
        // The given Bundle replaces the default one, so later addParam and putExtras calls write
        // into the caller's Bundle object.
        this.extras = extras;
    }
}
