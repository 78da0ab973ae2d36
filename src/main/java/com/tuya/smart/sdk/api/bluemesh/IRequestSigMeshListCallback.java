package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.SigMeshBean;
import java.util.ArrayList;

/** Callback that returns the SIG mesh networks of a home. */
public interface IRequestSigMeshListCallback {
    void onSuccess(ArrayList<SigMeshBean> list);

    void onError(String errorCode, String errorMessage);
}
