package com.tuya.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the Handler for a freshly started looper thread.
 */
public interface HandlerFactory {

    Handler bdpdqbp(Looper looper);
}
