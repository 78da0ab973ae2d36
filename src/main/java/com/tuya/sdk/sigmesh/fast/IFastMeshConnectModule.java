// The connection part of SIG mesh fast provisioning: links one of the found devices.
package com.tuya.sdk.sigmesh.fast;

import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.util.List;

public interface IFastMeshConnectModule {
    void startConnectModule(List<SigMeshSearchDeviceBean> deviceList);

    void onDestroy();
}
