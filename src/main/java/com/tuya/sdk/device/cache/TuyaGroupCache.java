/*
 * Holds group responses from the cloud in a process-wide map keyed by group id. addGroup and
 * addGroupList fill it, removeGroup and clear empty it, and getGroupBean turns one entry into a
 * GroupBean. A later add with the same id replaces the earlier bean.
 */
package com.tuya.sdk.device.cache;

import com.tuya.smart.interior.device.ITuyaGroupCacheManager;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** In-memory cache of the groups as the cloud sent them, by group id. */
public class TuyaGroupCache implements ITuyaGroupCacheManager {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile TuyaGroupCache instance;

    private final Map<Long, GroupRespBean> groups = new ConcurrentHashMap<>();

    public static TuyaGroupCache getInstance() {
        if (instance == null) {
            synchronized (TuyaGroupCache.class) {
                if (instance == null) {
                    instance = new TuyaGroupCache();
                }
            }
        }
        return instance;
    }

    public void addGroup(GroupRespBean groupRespBean) {
        // Null beans are skipped, and the id read from the bean is the map key.
        if (groupRespBean != null) {
            groups.put(groupRespBean.getId(), groupRespBean);
        }
    }

    public void addGroupList(List<GroupRespBean> groupRespBeans) {
        // A null list adds nothing, and null elements are skipped by addGroup.
        if (groupRespBeans != null) {
            for (GroupRespBean bean : groupRespBeans) {
                addGroup(bean);
            }
        }
    }

    /**
     * Null when the id was never added or has since been removed.
     */
    public GroupRespBean getGroupRespBean(long groupId) {
        return groups.get(groupId);
    }

    public void removeGroup(long groupId) {
        groups.remove(groupId);
    }

    /** The cached group as a GroupBean, or null when it is not cached. */
    public GroupBean getGroupBean(long groupId) {
        GroupRespBean resp = groups.get(groupId);
        if (resp == null) {
            return null;
        }
        // Each call builds a new GroupBean and sets its fields one by one from the cached
        // response, so replacing a field on the result leaves the cached entry untouched.
        GroupBean bean = new GroupBean();
        bean.setId(resp.getId());
        bean.setName(resp.getName());
        bean.setIconUrl(resp.getIconUrl());
        bean.setMeshId(resp.getMeshId());
        bean.setLocalId(resp.getLocalId());
        bean.setLocalKey(resp.getLocalKey());
        bean.setProductId(resp.getProductId());
        bean.setCategory(resp.getCategory());
        bean.setPv(resp.getPv());
        bean.setType(resp.getType());
        bean.setGroupType(resp.getGroupType());
        bean.setDisplayOrder(resp.getDisplayOrder());
        bean.setHomeDisplayOrder(resp.getHomeDisplayOrder());
        bean.setDeviceNum(resp.getDeviceNum());
        bean.setRoomId(resp.getRoomId());
        bean.setTime(resp.getTime());
        bean.setShare(resp.isShare());
        bean.setStandard(resp.isStandard());
        bean.setDps(resp.getDps());
        bean.setDpName(resp.getDpName());
        bean.setDpCodes(resp.getDpCodes());
        return bean;
    }

    public void clear() {
        groups.clear();
    }
}
