/*
 * Mesh lighting group that changes membership on two levels: a mesh command to the devices, then a
 * cloud update through the plugin's ILightTuyaGroup delegate. Each membership method picks a route
 * in order. It uses mLocalControl when TuyaBlueMeshCache holds a bean for this mesh, and for add
 * and remove the device must also be locally online. Otherwise it publishes encoded bytes through
 * the cloud mesh device when that device is cloud online, and failing both it takes a fallback.
 * Add and remove park a BlueMeshCallback in mCommandCallbackList after sending, and the cloud
 * update runs from that callback's success.
 */
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.bluemesh.interior.LightTuyaCloudBlueMeshDevice;
import com.tuya.sdk.bluemesh.mesh.utils.BlueMeshCallback;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.bluemesh.mesh.utils.ParseMeshUtils;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.sdk.api.ILightTuyaGroup;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ILightTuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class LightTuyaBlueMeshGroup extends TuyaBlueMeshGroup implements ILightTuyaBlueMeshGroup {

    public static final String TAG = LightTuyaBlueMeshGroup.class.getSimpleName();
    public ILightTuyaGroup mTuyaLightBlueMeshGroup;
    public TuyaBlueMeshGroupControl mLocalControl;
    public ILightTuyaBlueMesh mTuyaBlueMesh;
    /**
     * Holds the pending per-node callbacks for add and remove; one entry is appended after each
     * command is sent, and onDestroy destroys every entry.
     */
    public LinkedList<BlueMeshCallback> mCommandCallbackList = new LinkedList<>();
    /**
     * The group's local id from its bean; it is encoded into every add, remove and dismiss command
     * built here.
     */
    public String mLocalId;
    public String mMeshId;
    public GroupBean mGroupBean;

    public LightTuyaBlueMeshGroup(long groupId) {
        super(groupId);
        // The group bean comes from the plugin's data cache. When no bean is found, the
        // constructor returns here and the delegate, control and id fields stay null.
        GroupBean groupBean = PluginManager.service(ILightTuyaDevicePlugin.class).getDataInstance().getGroupBean(groupId);
        if (groupBean == null) {
            String message = groupId + "is not exist";
            return;
        }

        mTuyaLightBlueMeshGroup = PluginManager.service(ILightTuyaDevicePlugin.class).newGroupInstance(groupId);
        // A separate cloud mesh device for this group's mesh supplies sub-device lookup, the cloud
        // online state and raw publishing.
        mTuyaBlueMesh = new LightTuyaCloudBlueMeshDevice(groupBean.getMeshId());
        mLocalControl = new TuyaBlueMeshGroupControl();
        mLocalId = groupBean.getLocalId();
        mMeshId = groupBean.getMeshId();
        mGroupBean = groupBean;
    }

    /**
     * Takes the bean directly, so no cache lookup happens. mMeshId comes from the bean, not from
     * the meshId argument, which only goes to the superclass.
     */
    public LightTuyaBlueMeshGroup(String meshId, GroupBean groupBean) {
        super(meshId, groupBean);
        mTuyaLightBlueMeshGroup = PluginManager.service(ILightTuyaDevicePlugin.class).newGroupInstance(groupBean.getId());
        mTuyaBlueMesh = new LightTuyaCloudBlueMeshDevice(groupBean.getMeshId());
        mLocalControl = new TuyaBlueMeshGroupControl();
        mLocalId = groupBean.getLocalId();
        mMeshId = groupBean.getMeshId();
        mGroupBean = groupBean;
    }

    /**
     * Group publishing, renaming and icon lookup pass straight to the cloud delegate and send no
     * mesh command.
     */
    @Override
    public void publishGroup(long groupId, long devId, IResultCallback callback) {
        mTuyaLightBlueMeshGroup.publishGroup(groupId, devId, callback);
    }

    @Override
    public void updateGroupName(long groupId, long devId, String name, IResultCallback callback) {
        mTuyaLightBlueMeshGroup.updateGroupName(groupId, devId, name, callback);
    }

    @Override
    public void getIconList(long devId, final ITuyaResultCallback<ArrayList<GroupIcon>> callback) {
        mTuyaLightBlueMeshGroup.getIconList(devId, callback);
    }

    @Override
    public void lightingDismissGroup(final ITuyaResultCallback<Map> callback) {
        // The group category is reduced to a main vendor id. The mLocalControl route passes it as
        // a string, while the publish route first converts it with ByteUtils.hexToInt.
        String categoryId = ParseMeshUtils.getDeviceMainVenderId(mGroupBean.getCategory());
        // The cache is read on each call, so the route can differ between calls as the cache
        // changes.
        TuyaBlueMeshBean tuyaBlueMeshBean = TuyaBlueMeshCache.getInstance().getTuyaBlueMesh(mMeshId);
        // Wrapper handed to the cloud dismiss so that a null caller callback is tolerated on every
        // route.
        final ITuyaResultCallback iResultCallback = new ITuyaResultCallback<Map>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(Map result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
        // mLocalControl route: the cloud dismiss runs only after the mesh dismiss succeeds, and a
        // mesh failure is reported without any cloud call.
        if (tuyaBlueMeshBean != null) {
            mLocalControl.dismissGroup(tuyaBlueMeshBean, categoryId, mLocalId, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess() {
                    mTuyaLightBlueMeshGroup.lightingDismissGroup(iResultCallback);
                }
            });
        } else if (mTuyaBlueMesh.isCloudOnline()) {
            byte[] data = mLocalControl.getDismissGroupBytes(ByteUtils.hexToInt(categoryId), mLocalId);
            mTuyaBlueMesh.publishRawData(data, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    mTuyaLightBlueMeshGroup.lightingDismissGroup(iResultCallback);
                }

                @Override
                public void onSuccess() {
                    mTuyaLightBlueMeshGroup.lightingDismissGroup(iResultCallback);

                }
            });
        } else {
            // Neither mesh route is available, so only the cloud dismiss is made.
            mTuyaLightBlueMeshGroup.lightingDismissGroup(iResultCallback);
        }
    }

    @Override
    public void addLightingDevice(final String devId, final IResultCallback callback) {
        // The sub-device must still be known to this mesh. A missing device ends the call with
        // error 11002, and no mesh or cloud call is made.
        final DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBean(devId);
        if (deviceBean == null) {
            if (callback != null)
                callback.onError("11002", "device is remove");
            return;
        }
        String categoryId = ParseMeshUtils.getDeviceMainVenderId(deviceBean.getCategory());

        TuyaBlueMeshBean tuyaBlueMeshBean = TuyaBlueMeshCache.getInstance().getTuyaBlueMesh(mMeshId);
        // Both a cached mesh bean and a locally online device are needed here. A cached bean with
        // an offline device falls through to the cloud-online check.
        if (tuyaBlueMeshBean != null && deviceBean.getIsLocalOnline()) {
            mLocalControl.addDevice(tuyaBlueMeshBean, categoryId, deviceBean.getNodeId(), mLocalId, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess() {
                    // Sending the command is not the end. The cloud add waits on this callback
                    // tied to the device's node id and is made only from its success.
                    BlueMeshCallback meshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // A null callback is skipped, as on the other paths.
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            mTuyaLightBlueMeshGroup.addLightingDevice(devId, callback);
                        }
                    });
                    // Kept so that onDestroy can release it if the group is torn down while the
                    // command is still pending.
                    mCommandCallbackList.add(meshCallback);
                }
            });
        } else if (mTuyaBlueMesh.isCloudOnline()) {

            // The same add command is encoded as bytes, with the category converted to an int, so
            // it can be published through the cloud mesh device.
            byte[] data = mLocalControl.getAddDeviceBytes(ByteUtils.hexToInt(categoryId), deviceBean.getNodeId(), mLocalId);
            mTuyaBlueMesh.publishRawData(data, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess() {
                    // A publish success means only that the bytes were sent; the cloud add still
                    // waits on this per-node callback, as on the mLocalControl route.
                    BlueMeshCallback meshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // The caller's callback is handed to the delegate, so the cloud result
                            // ends the operation.
                            mTuyaLightBlueMeshGroup.addLightingDevice(devId, callback);
                        }
                    });
                    mCommandCallbackList.add(meshCallback);
                }
            });
        } else {
            // No route is available, so the caller gets 13006 and nothing is sent.
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
        }
    }

    @Override
    public void removeLightingDevice(final String devId, final IResultCallback callback) {
        final DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBean(devId);
        // Unlike adding, a device no longer in the mesh is removed from the cloud group directly,
        // with no mesh command.
        if (deviceBean == null) {
            mTuyaLightBlueMeshGroup.removeLightingDevice(devId, callback);
            return;
        }
        String categoryId = ParseMeshUtils.getDeviceMainVenderId(deviceBean.getCategory());

        TuyaBlueMeshBean tuyaBlueMeshBean = TuyaBlueMeshCache.getInstance().getTuyaBlueMesh(mMeshId);
        // The routes mirror addLightingDevice: mLocalControl first, then cloud publish, then the
        // 13006 offline error.
        if (tuyaBlueMeshBean != null && deviceBean.getIsLocalOnline()) {
            mLocalControl.removeDevice(tuyaBlueMeshBean, categoryId, deviceBean.getNodeId(), mLocalId, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }

                @Override
                public void onSuccess() {
                    // The cloud removal waits for this pending callback's success, as it does when
                    // adding.
                    BlueMeshCallback meshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            mTuyaLightBlueMeshGroup.removeLightingDevice(devId, callback);
                        }
                    });
                    mCommandCallbackList.add(meshCallback);
                }
            });
        } else if (mTuyaBlueMesh.isCloudOnline()) {

            byte[] data = mLocalControl.getRemoveDeviceBytes(ByteUtils.hexToInt(categoryId), deviceBean.getNodeId(), mLocalId);
            // A publish failure ends the removal here; unlike dismissing, no cloud call follows
            // it.
            mTuyaBlueMesh.publishRawData(data, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);

                    }
                }

                @Override
                public void onSuccess() {

                    BlueMeshCallback meshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            if (callback != null) {
                                callback.onError(errorCode, errorMessage);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            mTuyaLightBlueMeshGroup.removeLightingDevice(devId, callback);
                        }
                    });
                    mCommandCallbackList.add(meshCallback);
                }
            });
        } else {
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
        }
    }

    /**
     * Icon updates go only to the cloud delegate.
     */
    @Override
    public void updateGroupIcon(long groupId, long devId, String icon, ITuyaResultCallback<String> callback) {
        mTuyaLightBlueMeshGroup.updateGroupIcon(groupId, devId, icon, callback);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: the superclass, the group delegate, the cloud mesh device,
        // then each pending command callback. Null entries in the list are skipped.
        super.onDestroy();
        mTuyaLightBlueMeshGroup.onDestroy();
        mTuyaBlueMesh.onDestroy();
        for (BlueMeshCallback meshCallback : mCommandCallbackList) {
            if (meshCallback != null) {
                meshCallback.onDestroy();
            }
        }
    }

}
