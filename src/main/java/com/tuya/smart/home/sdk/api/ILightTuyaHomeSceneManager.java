/*
 * Home-scoped scene queries plus a listener hook for changes to a device's scene list. Every query
 * takes the homeId, and results arrive through ITuyaResultCallback.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.List;
import java.util.Map;

/** Scene data of a home for light scenes: condition and task devices, default codes, scene list listeners. */
public interface ILightTuyaHomeSceneManager {
    void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    void getTaskDevList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback);

    /**
     * Default codes are returned as a map keyed by string for the given home and category.
     */
    void getDefaultSceneCode(long homeId, String category, ITuyaResultCallback<Map<String, SceneDefaultCodeBean>> callback);

    /**
     * Pair with unRegisterDevSceneListUpdateListener, passing the same listener object to stop
     * updates.
     */
    void reisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener);

    void unRegisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener);

    void onDestroy();
}
