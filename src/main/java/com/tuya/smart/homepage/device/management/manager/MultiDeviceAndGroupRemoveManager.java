package com.tuya.smart.homepage.device.management.manager;

import com.tuya.smart.common.light.DeviceKeyUtils;
import com.tuya.smart.common.light.DeviceListNotifier;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Removes several home items one after the other, in the list's order: a device is removed from the home, a group
 * is dismissed (through the SIG mesh group instance for group types 1 and 3, as the device adjust screen does).
 * Each item that goes is taken out of the given list, so the list keeps only the items that failed. The answer
 * comes once all were tried: onSuccess with the counts when none failed, else onFail with the failed items.
 */
public class MultiDeviceAndGroupRemoveManager {

    public interface DeviceRemoveResult {
        void onSuccess(int successCount, int failureCount);

        void onFail(ArrayList<HomeItemUIBean> failItems);
    }

    public void removeDevices(List<HomeItemUIBean> items, DeviceRemoveResult result) {
        removeNext(items, new ArrayList<>(items), 0, new ArrayList<>(), result);
    }

    private void removeNext(List<HomeItemUIBean> items, List<HomeItemUIBean> pending, int index,
                            ArrayList<HomeItemUIBean> failed, DeviceRemoveResult result) {
        if (index >= pending.size()) {
            if (failed.isEmpty()) {
                result.onSuccess(pending.size(), 0);
            } else {
                result.onFail(failed);
            }
            return;
        }
        HomeItemUIBean item = pending.get(index);
        Runnable removed = () -> {
            items.remove(item);
            removeNext(items, pending, index + 1, failed, result);
        };
        Runnable notRemoved = () -> {
            failed.add(item);
            removeNext(items, pending, index + 1, failed, result);
        };
        if (item.isGroup()) {
            long groupId = DeviceKeyUtils.extractGroupId(item.getId());
            GroupBean group = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
            boolean sigMesh = group != null && (group.getType() == 1 || group.getType() == 3);
            (sigMesh ? TuyaLightSdk.newSigMeshGroupInstance(groupId) : TuyaLightSdk.newGroupInstance(groupId))
                    .lightingDismissGroup(new ITuyaResultCallback<Map>() {
                        @Override
                        public void onSuccess(Map map) {
                            DeviceListNotifier.notifyGroupDismissed(groupId);
                            removed.run();
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            notRemoved.run();
                        }
                    });
        } else {
            String devId = DeviceKeyUtils.stripDevPrefix(item.getId());
            TuyaLightSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    notRemoved.run();
                }

                @Override
                public void onSuccess() {
                    DeviceListNotifier.notifyDeviceRemoved(devId);
                    removed.run();
                }
            });
        }
    }
}
