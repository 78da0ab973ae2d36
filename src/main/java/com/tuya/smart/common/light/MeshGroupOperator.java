// Changes the members of a Bluetooth mesh group one device at a time (adds first, then removals),
// reporting each result and then the devices that failed; also asks the cloud for a free local
// group id of a mesh.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.blemesh.api.ILightTuyaBlueMeshGroup;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.bluemesh.bean.MeshGroupFailBean;
import com.tuya.smart.bluemesh.callback.IMeshGetEnableGroupCallback;
import com.tuya.smart.bluemesh.callback.IMeshOperateGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class MeshGroupOperator {
    /** Mesh group addresses start here; the cloud hands out the offset. */
    public static final int GROUP_ADDRESS_BASE = 0x4000;

    protected final Context mContext;

    public MeshGroupOperator(Context context) {
        this.mContext = context;
    }

    /** Reports a free local group id of meshId as 4 hex digits, e.g. "4001". */
    public void getEnableMeshGroupId(String meshId, final IMeshGetEnableGroupCallback callback) {
        new MeshLocalIdBusiness().getMeshGroupLocalId(meshId, "1", new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                callback.onFailure(businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String s1) {
                callback.onSuccess(String.format("%04x", Integer.parseInt(result, 16) + GROUP_ADDRESS_BASE));
            }
        });
    }

    /**
     * Adds every device of added, then removes every device of removed, one after the other. count
     * in the progress calls is the number of devices handled so far.
     */
    public void operateGroup(ILightTuyaBlueMeshGroup group, List<DeviceBean> added, List<DeviceBean> removed,
                             IMeshOperateGroupListener listener) {
        List<DeviceBean> adds = added == null ? new ArrayList<>() : new ArrayList<>(added);
        List<DeviceBean> removes = removed == null ? new ArrayList<>() : new ArrayList<>(removed);
        new Operation(group, adds, removes, listener).next();
    }

    private static final class Operation {
        private final ILightTuyaBlueMeshGroup group;
        private final List<DeviceBean> adds;
        private final List<DeviceBean> removes;
        private final IMeshOperateGroupListener listener;
        private final ArrayList<MeshGroupFailBean> failed = new ArrayList<>();
        private int index;

        Operation(ILightTuyaBlueMeshGroup group, List<DeviceBean> adds, List<DeviceBean> removes,
                  IMeshOperateGroupListener listener) {
            this.group = group;
            this.adds = adds;
            this.removes = removes;
            this.listener = listener;
        }

        void next() {
            int total = adds.size() + removes.size();
            if (index >= total) {
                if (listener != null) {
                    listener.onOperateFinish(failed);
                }
                return;
            }
            final boolean adding = index < adds.size();
            final DeviceBean bean = adding ? adds.get(index) : removes.get(index - adds.size());
            IResultCallback callback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    MeshGroupFailBean failBean = new MeshGroupFailBean();
                    failBean.setDevId(bean.getDevId());
                    failBean.setName(bean.getName());
                    failBean.setIconUrl(bean.getIconUrl());
                    failBean.setErrorCode(code);
                    failBean.setErrorMsg(error);
                    failed.add(failBean);
                    index++;
                    if (listener != null) {
                        listener.onOperateFail(bean, index);
                    }
                    next();
                }

                @Override
                public void onSuccess() {
                    index++;
                    if (listener != null) {
                        listener.onOperateSuccess(bean, index);
                    }
                    next();
                }
            };
            if (adding) {
                group.addLightingDevice(bean.getDevId(), callback);
            } else {
                group.removeLightingDevice(bean.getDevId(), callback);
            }
        }
    }
}
