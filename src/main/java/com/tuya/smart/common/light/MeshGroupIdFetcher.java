/*
 * Asks the mesh local-id service for a free group id and hands it to the callback as a hex string
 * offset by 0x4000. Failures go to the callback as a message, and the "no free id" error becomes a
 * localized tip.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.callback.IMeshGetEnableGroupCallback;

public class MeshGroupIdFetcher extends MeshGroupOperator {

    public MeshGroupIdFetcher(Context context) {
        super(context);
    }

    @Override
    public void getEnableMeshGroupId(String meshId,final IMeshGetEnableGroupCallback callback) {
        MeshLocalIdBusiness meshLocalIdBusiness = new MeshLocalIdBusiness();
        meshLocalIdBusiness.getMeshGroupLocalId(meshId,"1", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                // Only this error code gets the localized "group full" text; any other failure
                // passes the server's message through unchanged.
                if(TextUtils.equals(businessResponse.getErrorCode(),"NO_AVAILABLE_LOCAL_ID")) {
                    callback.onFailure(mContext.getString(R.string.mesh_group_full_tip));
                } else {
                    callback.onFailure(businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String s1) {
                // The result is read as hex and shifted into the group range, e.g. "0a" gives 10 +
                // 16384 = 16394, which formats as "400a". Text that is not valid hex makes
                // parseInt throw here.
                int groupBaseId = Integer.parseInt(result, 16) + 0x4000;
                callback.onSuccess(String.format("%04x",groupBaseId));
            }
        });
    }

}
