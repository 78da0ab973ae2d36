/*
 * Takes data point updates for a group or a single device, decodes raw values, validates them, and
 * merges them into the SDK's cached state. Only when that merge yields changes does it post a task
 * to the given handler. The task calls onResult on every registered listener with an event. Group
 * and device paths differ in what they decode against and what payload they report.
 */
package com.tuya.smart.common.light;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.sdk.device.presenter.SyteNoDeviceManager;
import com.tuya.sdk.device.utils.DevUtil;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupDpDispatcher {
    public static void dispatchGroupDp(final Handler handler, final long groupId, final String data, boolean isLocal,
                                       final CopyOnWriteArrayList<IDeviceMqttProtocolListener> listeners) {
        // data -> map
        LinkedHashMap<String, Object> businessMap = JSON.parseObject(data, new TypeReference<LinkedHashMap<String, Object>>() {
        });
        GroupRespBean groupRespBean = TuyaGroupCache.getInstance().getGroupRespBean(groupId);
        // Updates for a group that is not in the group cache are dropped without notice.
        if (groupRespBean == null) {
            return;
        }

        String productId = groupRespBean.getProductId();
        ProductBean productBean = TuyaProductCacheManager.getInstance().getProductBean(productId);
        // Raw values are decoded only when both the product and its schema are cached; otherwise
        // values stay as parsed from JSON.
        if (productBean != null) {
            ProductBean.SchemaInfo schemaInfo = productBean.getSchemaInfo();
            if (schemaInfo != null) {
                DevUtil.decodeRaw(businessMap, schemaInfo.getSchemaMap());
            }
        }

        // A failed product check stops the update before any cached state is touched.
        if (!DevUtil.checkSendCommondWithProductId(productId, businessMap)) {
            return;
        }
        // Only the map returned by the group cache update is reported; an empty map means nothing
        // is posted to listeners.
        final Map<String, Object> changeMap = SyteNoDeviceManager.updateGroupDp2(groupRespBean, businessMap);

        if (changeMap.size() > 0 && listeners != null && !listeners.isEmpty()) {
            final GroupDpEvent result = new GroupDpEvent();
            result.setStandard(groupRespBean.isStandard());
            result.setLocal(isLocal);
            result.setGroupId(groupId);

            // dpMap is filled only for standard groups, while dpJson carries the changes for every
            // group.
            if (groupRespBean.isStandard()) {
                result.setDpMap(changeMap);
            }
            result.setDpJson(JSON.toJSONString(changeMap));
            // Listeners run on the handler's thread. Iterating the copy-on-write list walks a
            // snapshot, so listeners added or removed meanwhile do not disturb the loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (IDeviceMqttProtocolListener listener : listeners) {
                        listener.onResult(result);
                    }
                }
            });
        }
    }

    public static void dispatchDeviceDp(final Handler handler,
                                        final String gwId,
                                        final String nodeId,
                                        final String devId,
                                        final int protocol,
                                        final Map<String, Long> timestampMap,
                                        final Map<String, Object> businessMap,
                                        final List<IDeviceMqttProtocolListener> listeners) {
        // 设备指令解析需要将raw解析出来
        boolean isOpaque = DevUtil.decodeRaw(devId, businessMap);
        if (!DevUtil.checkReceiveCommond(devId, businessMap)) {
            return;
        }
        final Map<String, Object> changeMap = SyteNoDeviceManager.updateDp2(devId, businessMap);
        // Timestamps are recorded even when nothing changed or no listener is registered.
        SyteNoDeviceManager.updateDpsTime(devId, timestampMap);
        if (changeMap != null && changeMap.size() > 0 && listeners != null && !listeners.isEmpty()) {
            // Example: if the incoming map has points 1 and 2 and only 1 changed, an opaque update
            // reports just point 1, while a non-opaque one reports both.
            final String payload = isOpaque ? JSON.toJSONString(changeMap) : JSON.toJSONString(businessMap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the list can empty between posting and running.
                    if (!listeners.isEmpty()) {
                        for (final IDeviceMqttProtocolListener listener : listeners) {
                            // Each listener gets its own event object built from the same payload
                            // string.
                            listener.onResult(new DeviceDpEvent(gwId, nodeId, devId, protocol, payload));
                        }
                    }
                }
            });
        }
    }
}
