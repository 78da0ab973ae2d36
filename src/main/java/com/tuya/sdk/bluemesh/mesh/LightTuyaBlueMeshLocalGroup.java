/*
 * Adds and removes lighting sub-devices in a mesh group that is addressed by a local id, and
 * dismisses that group, choosing a route for each call. Each operation first looks up the mesh
 * bean in TuyaBlueMeshCache. If the bean is present (and, for device changes, the device is
 * locally online), TuyaBlueMeshGroupControl sends the command over the local link. Otherwise, if
 * the cloud device reports online, the same control object encodes the command to bytes, which go
 * out through publishRawData. For device changes, a successful send does not answer the caller.
 * Instead the caller's callback is wrapped in a BlueMeshCallback, which is stored in
 * mCommandCallbackList until onDestroy tears it down.
 */
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.sdk.bluemesh.interior.LightTuyaCloudBlueMeshDevice;
import com.tuya.sdk.bluemesh.mesh.callback.IMeshCallback;
import com.tuya.sdk.bluemesh.mesh.utils.BlueMeshCallback;
import com.tuya.sdk.bluemesh.mesh.utils.ByteUtils;
import com.tuya.sdk.bluemesh.mesh.utils.ParseMeshUtils;
import com.tuya.sdk.tuyamesh.TuyaBlueMeshBean;
import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.ILightTuyaBlueMesh;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 蓝牙 mesh 本地群组（照明）管理类
 */
public class LightTuyaBlueMeshLocalGroup extends TuyaBlueMeshLocalGroup implements ILightTuyaBlueMeshGroup {
    public static final String TAG = "LightTuyaBlueMeshLocalGroup";


    /**
     * Cloud-side view of the mesh, built from the mesh id. It finds sub-device beans, reports
     * whether the cloud is online and publishes raw command bytes when the local link is not used.
     */
    public ILightTuyaBlueMesh mTuyaBlueMesh;

    /**
     * Builds group commands. It sends them itself over the local mesh link (addDevice,
     * removeDevice, dismissGroup), or returns their bytes for the cloud path (the get...Bytes
     * methods).
     */
    public TuyaBlueMeshGroupControl mLocalControl;

    /**
     * These are copies of the constructor arguments, which are also passed to the superclass.
     * mMeshId selects the cached mesh bean, mLocalId is the group address in every command, and
     * mVendorId feeds the vendor lookup in lightingDismissGroup only.
     */
    public String mMeshId;
    public String mLocalId;
    public String mVendorId;

    /**
     * Pending group-command wrappers, one appended for each successfully sent add or remove.
     * onDestroy calls onDestroy on every non-null entry.
     */
    public LinkedList<IMeshCallback> mCommandCallbackList = new LinkedList<>();

    /**
     * 构造器
     *
     * @param localId:  群组本地id
     * @param meshId:   mesh id
     * @param vendorId: 厂商id
     */
    public LightTuyaBlueMeshLocalGroup(String localId, String meshId, String vendorId) {
        super(localId, meshId, vendorId);
        // Created here, before any operation can run; every method dereferences it without a null
        // check.
        mTuyaBlueMesh = new LightTuyaCloudBlueMeshDevice(meshId);
        mLocalControl = new TuyaBlueMeshGroupControl();
        mLocalId = localId;
        mMeshId = meshId;
        mVendorId = vendorId;
    }

    /**
     * Fails at once with 11002 when the cloud view does not know the sub-device. The vendor id
     * comes from the device category, not from mVendorId. The local path is taken only when the
     * cached mesh bean exists and the device reports local online. For example, a cached mesh with
     * a locally offline device still falls to the cloud path, and with the cloud also offline the
     * caller gets 13006.
     */
    @Override
    public void addLightingDevice(String meshDeviceId, final IResultCallback callback) {
        // 找到子设备
        final DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBean(meshDeviceId);
        if (deviceBean == null) {
            if (callback != null) {
                // 设备已被移除
                callback.onError("11002", "device is remove");
            }
            return;
        }
        String vendorId = ParseMeshUtils.getDeviceMainVenderId(deviceBean.getCategory());

        // localControl
        TuyaBlueMeshBean tuyaBlueMesh = TuyaBlueMeshCache.getInstance().getTuyaBlueMesh(mMeshId);

        // 判断设备在本地有网还是没网即可判断
        if (tuyaBlueMesh != null && deviceBean.getIsLocalOnline()) {
            // Local path: the control object sends the add command over the link described by the
            // cached bean, using the vendor id as a hex string.
            mLocalControl.addDevice(tuyaBlueMesh, vendorId, deviceBean.getNodeId(), mLocalId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    // The caller is told nothing when the send succeeds. Its callback is wrapped
                    // in a BlueMeshCallback for this node id and the GROUP type, and only that
                    // wrapper passes success or error on.
                    BlueMeshCallback blueMeshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            if (callback != null) {
                                callback.onError(code, error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                    // Stored so that onDestroy can tear the wrapper down; the other three send
                    // branches for add and remove store theirs the same way.
                    mCommandCallbackList.add(blueMeshCallback);
                }
            });
        } else if (mTuyaBlueMesh.isCloudOnline()) {
            // Cloud path: ByteUtils.hexToInt turns the vendor id hex string into an int, and the
            // command bytes are published through the cloud device. This callback covers only the
            // publish.
            mTuyaBlueMesh.publishRawData(mLocalControl.getAddDeviceBytes(
                    ByteUtils.hexToInt(vendorId), deviceBean.getNodeId(), mLocalId), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    BlueMeshCallback blueMeshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            if (callback != null) {
                                callback.onError(code, error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                    mCommandCallbackList.add(blueMeshCallback);
                }
            });
        } else {
            // 网络不通
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
        }
    }

    /**
     * Unlike add and remove, the local path here needs only the cached mesh bean and checks no
     * device online state, and the vendor id comes from mVendorId. Success is reported straight
     * from the send callback with an empty HashMap, and no BlueMeshCallback is stored.
     */
    @Override
    public void lightingDismissGroup(final ITuyaResultCallback<Map> callback) {
        String vendorId = ParseMeshUtils.getDeviceMainVenderId(mVendorId);

        // localControl
        TuyaBlueMeshBean tuyaBlueMesh = TuyaBlueMeshCache.getInstance().getTuyaBlueMesh(mMeshId);

        if (tuyaBlueMesh != null) {
            mLocalControl.dismissGroup(tuyaBlueMesh, vendorId, mLocalId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess(new HashMap());
                    }
                }
            });
        } else if (mTuyaBlueMesh.isCloudOnline()) {
            // The cloud fallback encodes a dismiss for the whole group by its local id, with no
            // node id.
            mTuyaBlueMesh.publishRawData(mLocalControl.getDismissGroupBytes(
                    ByteUtils.hexToInt(vendorId), mLocalId), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess(new HashMap());
                    }
                }
            });
        } else {
            // 网络不通
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
        }
    }


    /**
     * Releases the cloud device first, then calls onDestroy on every stored wrapper, skipping null
     * entries. The list itself is not cleared.
     */
    @Override
    public void onDestroy() {
        mTuyaBlueMesh.onDestroy();
        for (IMeshCallback callback : mCommandCallbackList) {
            if (callback != null) {
                callback.onDestroy();
            }
        }
    }

    /**
     * This and the next three overrides have empty bodies, so a callback passed to them gets
     * neither success nor error.
     */
    @Override
    public void updateGroupName(long groupId, long meshId, final String name, final IResultCallback callback) {

    }

    @Override
    public void updateGroupIcon(long groupId, long meshId, String iconUrl, final ITuyaResultCallback<String> callback) {

    }

    @Override
    public void publishGroup(long deviceId, long meshId, IResultCallback callback) {

    }

    @Override
    public void getIconList(long groupId, ITuyaResultCallback<ArrayList<GroupIcon>> callback) {

    }

    /**
     * Mirrors addLightingDevice step for step with remove commands: the same 11002 and 13006
     * errors, the same local-first choice, and the caller is answered only through a stored
     * BlueMeshCallback.
     */
    @Override
    public void removeLightingDevice(String meshDeviceId, final IResultCallback callback) {
        // 找到子设备
        final DeviceBean deviceBean = mTuyaBlueMesh.getMeshSubDevBean(meshDeviceId);
        if (deviceBean == null) {
            if (callback != null) {
                // 设备已被移除
                callback.onError("11002", "device is remove");
            }
            return;
        }
        String vendorId = ParseMeshUtils.getDeviceMainVenderId(deviceBean.getCategory());

        // localControl
        TuyaBlueMeshBean tuyaBlueMesh = TuyaBlueMeshCache.getInstance().getTuyaBlueMesh(mMeshId);

        // 判断设备在本地有网还是没网即可判断
        if (tuyaBlueMesh != null && deviceBean.getIsLocalOnline()) {
            mLocalControl.removeDevice(tuyaBlueMesh, vendorId, deviceBean.getNodeId(), mLocalId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    BlueMeshCallback blueMeshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            if (callback != null) {
                                callback.onError(code, error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                    mCommandCallbackList.add(blueMeshCallback);
                }
            });
        } else if (mTuyaBlueMesh.isCloudOnline()) {
            // Cloud path for removal. The bytes are built from the vendor int, node id and group
            // local id, in the same argument order as the add bytes.
            mTuyaBlueMesh.publishRawData(mLocalControl.getRemoveDeviceBytes(
                    ByteUtils.hexToInt(vendorId), deviceBean.getNodeId(), mLocalId), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    BlueMeshCallback blueMeshCallback = new BlueMeshCallback(deviceBean.getNodeId(), BlueMeshCallback.CommandType.GROUP, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            if (callback != null) {
                                callback.onError(code, error);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                    mCommandCallbackList.add(blueMeshCallback);
                }
            });
        } else {
            // 网络不通
            if (callback != null) {
                callback.onError("13006", "mesh_off_line");
            }
        }
    }
}
