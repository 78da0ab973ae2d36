package com.tuya.smart.sdk.api;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import java.util.List;

/** Listener for changes of the light scene list. */
public interface ILightDevSceneListUpdateListener {
    void onDevSceneListUpdate(List<TuyaLightSceneBean> list);
}
