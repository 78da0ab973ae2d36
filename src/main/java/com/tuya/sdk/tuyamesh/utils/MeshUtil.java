// Turns a cloud SIG mesh and the device the phone links to into the local mesh bean.
package com.tuya.sdk.tuyamesh.utils;

import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public final class MeshUtil {
    private MeshUtil() {
    }

    /** The mesh's keys, and the linked device as its node (at {@code unicastAddress}, or the device's mesh address when null). */
    public static TuyaSigMeshBean toTuyaSigMeshBean(SigMeshBean mesh, SearchDeviceBean linked, byte[] unicastAddress) {
        TuyaSigMeshBean bean = new TuyaSigMeshBean(mesh.getMeshId());
        bean.setNetKey(SigMeshUtil.toByteArray(mesh.getNetWorkkey()));
        bean.setAppKey(SigMeshUtil.toByteArray(mesh.getAppkey()));
        if (linked != null) {
            byte[] address = unicastAddress != null ? unicastAddress : ByteHelper.intToByte2(linked.getMeshAddress());
            bean.setProvisionedMeshNode(new ProvisionedMeshNode(linked.getMacAdress(), address));
        }
        return bean;
    }
}
