/*
 * The constructor makes up to three registrations and release takes them back, so each instance
 * needs release once its list goes away. The listener fields are final, so release unregisters the
 * same objects that were registered. The two listeners and the bus handler only forward to the
 * callback, on the thread that delivers each update.
 */
package com.tuya.smart.common.light;

import com.syteno.stencil.event.SceneRefreshEvent;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.scene_list_ui.listener.ISceneListenerCallback;
import com.tuya.smart.sdk.api.IDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.ISmartUpdateListener;

import java.util.List;

/**
 * Connects a scene list to the scene updates: the scene plugin's smart/collection updates and
 * device scene list updates, and scene refresh events on the SDK event bus, all passed to the
 * callback. release() removes every registration.
 */
public class SceneEventRegistry implements SceneRefreshEvent {

    public final ISceneListenerCallback callback;
    public ITuyaHomeSceneManager sceneManager;

    public final ISmartUpdateListener smartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            callback.onSmartUpdateListener();
        }

        @Override
        public void onCollectionsUpdateListener() {
            callback.onCollectionsUpdateListener();
        }
    };

    public final IDevSceneListUpdateListener devSceneListUpdateListener = new IDevSceneListUpdateListener() {
        @Override
        public void onDevSceneListUpdate(List<SceneBean> scenes) {
            callback.onDevSceneListUpdate(scenes);
        }
    };

    public SceneEventRegistry(ISceneListenerCallback callback) {
        this.callback = callback;
        // When the scene plugin or its manager is absent, sceneManager stays null and only the
        // event bus registration below is made.
        ITuyaScenePlugin scenePlugin = PluginManager.service(ITuyaScenePlugin.class);
        if (scenePlugin != null) {
            sceneManager = scenePlugin.getSceneManagerInstance();
        }
        if (sceneManager != null) {
            sceneManager.registerSmartUpdateListener(smartUpdateListener);
            sceneManager.reisterDevSceneListUpdateListener(devSceneListUpdateListener);
        }
        // The bus registration is made even without a scene manager, and release undoes it
        // unconditionally.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onEvent(SceneRefreshModel event) {
        callback.onSceneRefresh();
    }

    public void release() {
        TuyaSmartSdk.getEventBus().unregister(this);
        if (sceneManager != null) {
            sceneManager.unRegisterSmartUpdateListener(smartUpdateListener);
            sceneManager.unRegisterDevSceneListUpdateListener(devSceneListUpdateListener);
            // Cleared, so a second release skips the plugin unregistration, though the bus
            // unregister above runs again.
            sceneManager = null;
        }
    }
}
