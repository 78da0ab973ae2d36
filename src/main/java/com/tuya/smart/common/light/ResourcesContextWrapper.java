/*
 * Context wrapper that hands out the Resources given to it instead of the base context's, and
 * passes every other call on to the wrapped context.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public class ResourcesContextWrapper extends ContextWrapper {

    public Resources resources;

    public ResourcesContextWrapper(Context context, Resources resources) {
        super(context);
        this.resources = resources;
    }

    @Override
    public Resources getResources() {
        return this.resources;
    }
}
