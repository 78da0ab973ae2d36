/*
 * Wraps LightBlueMeshBusiness for group creation and turns its result into IAddGroupCallback
 * calls. The constructor builds the business object, addLightingGroup forwards the request through
 * it, and onDestroy releases it. On success the model stamps the response time on the bean, posts
 * a DeviceSnapshot for the new group on the SDK event bus, and only then reports the group id to
 * the caller.
 */
package com.tuya.sdk.bluemesh.interior;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.common.light.DeviceSnapshot;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;

public class LightBlueMeshModel extends BaseModel implements ILightBlueMeshModel {

    public static final String TAG = LightBlueMeshModel.class.getSimpleName();

    public LightBlueMeshBusiness mMeshBusiness;

    public LightBlueMeshModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        // initModel must run before any request, because addLightingGroup and onDestroy both
        // dereference mMeshBusiness.
        initModel();
    }

    public void initModel() {
        mMeshBusiness = new LightBlueMeshBusiness();
    }

    @Override
    public void addLightingGroup(long areaId, String name, String gwId, String icon, String productId, int groupType, final IAddGroupCallback callback) {
        mMeshBusiness.createLightingMeshGroup(areaId, name, gwId, icon, productId, groupType, new Business.ResultListener<GroupRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupRespBean respBean, String apiName) {
                // The callback is optional; when it is null, both outcomes are dropped without
                // notice.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final GroupRespBean respBean, String apiName) {
                respBean.setResptime(bizResponse.getT());
                respBean.setName(respBean.getName());
                respBean.setLocalId(respBean.getLocalId());
                respBean.setMeshId(respBean.getMeshId());
                respBean.setCategory(respBean.getCategory());
                // The event goes out before the caller's callback runs, so subscribers see the new
                // group first.
                TuyaSdk.getEventBus().post(new DeviceSnapshot(respBean.getId(), respBean.getMeshId(), 0));
                if (callback != null) {
                    callback.onSuccess(respBean.getId());
                }
            }
        });
    }

    /**
     * 在不需要model回调的时候，释放资源
     */
    @Override
    public void onDestroy() {
        mMeshBusiness.onDestroy();
    }
}
