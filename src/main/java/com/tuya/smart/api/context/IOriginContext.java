package com.tuya.smart.api.context;

import android.content.Context;

/**
 * A wrapping context that can give back the context it wraps.
 */
public interface IOriginContext {
    Context getOriginContext();
}
