/*
 * Looks up the mesh service in ServiceLocator by its class name. When that service is registered,
 * it asks the service for a presenter for the given activity and mesh id and casts the result.
 * Otherwise it returns null.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.mesh.BlueMeshService;

public class BlueMeshHelper2 {

    public static BundlePresenter findMeshDevice(Activity activity, String meshId) {
        BlueMeshService blueMeshService = (BlueMeshService) ServiceLocator.getInstance().getService(BlueMeshService.class.getName());
        if (blueMeshService != null) {
            return (BundlePresenter) blueMeshService.getBundlePresenter(activity, meshId);

        }
        return null;
    }
}
