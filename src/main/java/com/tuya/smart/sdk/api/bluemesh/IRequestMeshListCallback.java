package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshBean;
import java.util.ArrayList;

/** Callback that returns the mesh networks of a home. */
public interface IRequestMeshListCallback {
    void onSuccess(ArrayList<BlueMeshBean> list);

    void onError(String errorCode, String errorMessage);
}
