/*
 * Model that answers a scene-load request by reporting the rooms held by the shared
 * LightSceneRepository as a success result with code 16.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.scene.schedule.choosescene.model.IChooseSceneModel;

public class ChooseSceneModel extends BaseModel implements IChooseSceneModel {

    public ChooseSceneModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void loadScenes() {
        resultSuccess(16, LightSceneRepository.getInstance().getRooms());
    }

    /**
     * Holds nothing of its own, so teardown has nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
