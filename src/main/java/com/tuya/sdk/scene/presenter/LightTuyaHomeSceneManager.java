/*
 * Serves as the single app-wide entry for home light scene lookups: condition and task device
 * lists and default scene codes are forwarded unchanged to its LightSceneModel, with results
 * arriving through the caller's callback. It also keeps the listeners for device scene list
 * updates, ignoring null and already registered ones. onDestroy drops the shared instance, so the
 * next getInstance builds a new manager with a fresh model and an empty listener list.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.scene.model.LightSceneModel;
import com.tuya.smart.home.sdk.api.ILightTuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaScenePlugin;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightTuyaHomeSceneManager implements ILightTuyaHomeSceneManager {
    public static final String TAG = "LightTuyaHomeSceneManager";
    /**
     * volatile lets the double-checked null test in getInstance see a fully built instance.
     */
    public static volatile LightTuyaHomeSceneManager mTuyaLightHomeSceneManager;

    public static synchronized LightTuyaHomeSceneManager getInstance() {
        if (null == mTuyaLightHomeSceneManager) {
            synchronized (LightTuyaHomeSceneManager.class) {
                if (mTuyaLightHomeSceneManager == null) {
                    mTuyaLightHomeSceneManager = new LightTuyaHomeSceneManager();
                }
            }
        }
        return mTuyaLightHomeSceneManager;
    }

    public LightSceneModel mLightSceneModel = new LightSceneModel();
    public List<ILightDevSceneListUpdateListener> mDevSceneListUpdateListener = new ArrayList<>();

    public final ITuyaHomeSceneManager mTuyaHomeSceneManager;

    public LightTuyaHomeSceneManager() {
        // Fetches the general home scene manager from the scene plugin service when the manager is
        // constructed.
        mTuyaHomeSceneManager = PluginManager.service(ITuyaScenePlugin.class).getSceneManagerInstance();
    }

    @Override
    public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
        mLightSceneModel.getConditionDevList(homeId, callback);
    }

    @Override
    public void getTaskDevList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback) {
        mLightSceneModel.getTaskDevList(homeId, callback);
    }

    @Override
    public void getDefaultSceneCode(long homeId, String category, ITuyaResultCallback<Map<String, SceneDefaultCodeBean>> callback) {
        mLightSceneModel.getDefaultSceneCode(homeId, category, callback);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed before the singleton is released; listeners registered on this
        // instance are not carried over to the next one.
        mLightSceneModel.onDestroy();
        mTuyaLightHomeSceneManager = null;
    }

    @Override
    public void reisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener) {
        // Registering the same listener twice keeps a single entry, since contains compares with
        // equals.
        if (null != mDevSceneListUpdateListener && listener != null && !mDevSceneListUpdateListener.contains(listener)) {
            mDevSceneListUpdateListener.add(listener);
        }
    }

    @Override
    public void unRegisterDevSceneListUpdateListener(ILightDevSceneListUpdateListener listener) {
        if (null != mDevSceneListUpdateListener && listener != null && mDevSceneListUpdateListener.contains(listener)) {
            mDevSceneListUpdateListener.remove(listener);
        }
    }
}
