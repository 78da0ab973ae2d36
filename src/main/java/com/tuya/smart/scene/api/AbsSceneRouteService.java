package com.tuya.smart.scene.api;

import android.content.Intent;
import com.tuya.smart.common.light.BaseFragment2;

/**
 * Service that hands results of scene pickers back to the route (page or panel) that asked for
 * them: as the result of a page intent, or as the arguments of a route key.
 */
public abstract class AbsSceneRouteService extends BaseFragment2 {

    public abstract void sendResult(Intent intent, String result);

    public abstract void sendRouteResult(String routeKey, Object[] args);
}
