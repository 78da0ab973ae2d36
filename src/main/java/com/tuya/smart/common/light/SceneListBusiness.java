/*
 * Requests the light scene list for a group from the linkage light list API at version 1.0, with a
 * session required. The reply is parsed asynchronously into SceneBean objects, which are passed to
 * the listener.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

import java.util.ArrayList;

public class SceneListBusiness extends Business {

    public void getSceneList(long groupId, final ResultListener<ArrayList<SceneBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.linkage.light.list", "1.0");
        params.setSessionRequire(true);
        params.setGid(groupId);
        asyncArrayList(params, SceneBean.class, listener);
    }
}
