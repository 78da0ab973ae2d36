// Merges two snapshots of the same group: the newer bean keeps its own values and takes the older
// bean's values for what it lacks; dp maps are combined with the newer values winning.
package com.tuya.smart.common.light;

import com.tuya.smart.sdk.bean.GroupBean;

import java.util.HashMap;
import java.util.Map;

public final class GroupBeanUtil {
    private GroupBeanUtil() {
    }

    /** Fills target from source; target's own non-null values are kept. Either may be null. */
    public static void merge(GroupBean source, GroupBean target) {
        if (source == null || target == null) {
            return;
        }
        if (target.getName() == null) {
            target.setName(source.getName());
        }
        if (target.getIconUrl() == null) {
            target.setIconUrl(source.getIconUrl());
        }
        if (target.getMeshId() == null) {
            target.setMeshId(source.getMeshId());
        }
        if (target.getLocalId() == null) {
            target.setLocalId(source.getLocalId());
        }
        if (target.getLocalKey() == null) {
            target.setLocalKey(source.getLocalKey());
        }
        if (target.getProductId() == null) {
            target.setProductId(source.getProductId());
        }
        if (target.getCategory() == null) {
            target.setCategory(source.getCategory());
        }
        if (target.getDevIds() == null) {
            target.setDevIds(source.getDevIds());
        }
        if (target.getDeviceBeans() == null) {
            target.setDeviceBeans(source.getDeviceBeans());
        }
        target.setDps(mergeMaps(source.getDps(), target.getDps()));
        target.setDpCodes(mergeMaps(source.getDpCodes(), target.getDpCodes()));
        target.setDpName(mergeMaps(source.getDpName(), target.getDpName()));
    }

    private static <V> Map<String, V> mergeMaps(Map<String, V> older, Map<String, V> newer) {
        if (older == null) {
            return newer;
        }
        Map<String, V> merged = new HashMap<>(older);
        if (newer != null) {
            merged.putAll(newer);
        }
        return merged;
    }
}
