// Micro-service of the Bluetooth mesh part, looked up by name through ServiceLocator: builds the
// launch bundle presenter of a mesh device panel and dismisses mesh groups.
package com.tuya.smart.mesh;

import android.app.Activity;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

public abstract class BlueMeshService extends BaseFragment2 {

    /** Launch bundle presenter (a BundlePresenter) for the panel of a mesh device, or null. */
    public abstract Object getBundlePresenter(Activity activity, String meshId);

    /** The mesh group operations. */
    public abstract MeshGroupOperator getMeshGroupOperator();

    /** Mesh group operations used by the panel chain. */
    public interface MeshGroupOperator {
        /** Dismisses the mesh group. */
        void dismissGroup(GroupBean groupBean, IResultCallback callback);
    }
}
