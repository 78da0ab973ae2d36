package com.tuya.smart.scene.api;

import android.content.Intent;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service that hands results of scene pickers back to the route (page or panel) that asked for
 * them. bdpdqbp is the other callers' name for the same two calls.
 */
public abstract class AbsSceneRouteService extends BaseFragment2 {

    public abstract void sendResult(Intent intent, String result);

    public abstract void sendRouteResult(String routeKey, Object[] args);

    /** Same as {@link #sendResult(Intent, String)}. */
    public void bdpdqbp(Intent intent, String result) {
        sendResult(intent, result);
    }

    /** Same as {@link #sendRouteResult(String, Object[])}. */
    public void bdpdqbp(String routeKey, Object[] args) {
        sendRouteResult(routeKey, args);
    }
}
