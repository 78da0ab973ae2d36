/*
 * Wraps a group id and reads the group's GroupRespBean from the shared smart cache under entity
 * type 2. It also reads the group's member device ids from the relation that links groups to
 * devices (type 1). The cache manager and the CacheObj are fetched in the constructor, and fetched
 * again on later calls while they are still null. Getters hand back the bean's values, and fall
 * back to null, false, 0 or, for getType, -1 when the bean is absent. getDeviceBeans turns the
 * member ids into new DeviceWrapBean instances.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import androidx.annotation.Nullable;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.bean.cache.CacheObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupWrapBean {

    public final String groupId;

    public CacheObj<GroupRespBean> cacheObj;

    /**
     * Kept so that later relation queries skip the plugin lookup. It is null when the device
     * plugin or its cache manager is missing.
     */
    public ISmartCacheManager cache;

    public GroupWrapBean(String groupId) {
        this.groupId = groupId;
        cache = getDeviceCache();
        cacheObj = getCacheObj();
    }

    /**
     * Returns false whatever the cached state is.
     */
    public boolean getIsOnline() {
        return false;
    }

    @Nullable
    private CacheObj<GroupRespBean> getCacheObj() {
        // Tries the plugin lookup again if it failed before, for example in the constructor.
        if (cache == null) {
            cache = getDeviceCache();
        }
        CacheObj cacheObj = null;
        if (cache != null) {
            ISmartCacheManager.Entity entity = cache.entity();
            // cache type 2: group
            cacheObj = entity.get(2, groupId);
        }
        return cacheObj;
    }

    @Nullable
    public List<String> getDevIds() {
        // The relation is keyed by the numeric id from the cached bean, not by the groupId field;
        // an id of 1234 queries get(2, "1234", 1).
        long key = getId();
        // Only a negative id stops here. An absent bean gives 0, which still goes on to a query
        // under "0".
        if (key < 0) {
            return null;
        }
        if (cache == null) {
            cache = getDeviceCache();
        }
        if (cache != null) {
            // devices (type 1) related to this group (type 2)
            Set<String> values = cache.relation().get(2, String.valueOf(key), 1);
            if (values != null) {
                // Copies the set into a new list, so callers can change the list without touching
                // the set; the order follows the set's iteration order.
                return new ArrayList<>(values);
            }
        }
        return null;
    }

    @Nullable
    private ISmartCacheManager getDeviceCache() {
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin != null) {
            return plugin.getSmartCacheManager();
        }
        return null;
    }


    /**
     * Tries the entity lookup again while cacheObj is null. Once an entry is found, the same
     * CacheObj is reused and its content is read on each call.
     */
    @Nullable
    public GroupRespBean getGroupRespBean() {
        if (cacheObj == null) {
            cacheObj = getCacheObj();
        }
        GroupRespBean respBean = null;
        if (cacheObj != null) {
            respBean = cacheObj.content;
        }
        return respBean;
    }

    /**
     * Never returns null: with no ids it returns an empty list. Each call builds new
     * DeviceWrapBean objects, one per id.
     */
    public List<DeviceWrapBean> getDeviceBeans() {
        List<DeviceWrapBean> wrapBeans = new ArrayList<>();
        List<String> devIds = getDevIds();
        if(devIds != null){
            for (String devId : devIds) {
                wrapBeans.add(new DeviceWrapBean(devId));
            }
        }
        return wrapBeans;
    }


    public boolean isStandard() {
        GroupRespBean groupRespBean = getGroupRespBean();
        boolean result =  false;
        if (groupRespBean != null) {
            result = groupRespBean.isStandard();
        }
        return result;
    }

    @Nullable
    public String getIconUrl() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getIconUrl();
        }
        return result;
    }

    @Nullable
    public String getLocalId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getLocalId();
        }
        return result;
    }

    @Nullable
    public String getLocalKey() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getLocalKey();
        }
        return result;
    }

    @Nullable
    public String getMeshId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getMeshId();
        }
        return result;
    }

    /**
     * Defaults to -1, unlike the other numeric getters, which default to 0, so a missing bean is
     * distinct from a type of 0.
     */
    public int getType() {
        GroupRespBean groupRespBean = getGroupRespBean();
        int result =  -1;
        if (groupRespBean != null) {
            result = groupRespBean.getType();
        }
        return result;
    }

    public int getHomeDisplayOrder() {
        GroupRespBean groupRespBean = getGroupRespBean();
        int result =  0;
        if (groupRespBean != null) {
            result = groupRespBean.getHomeDisplayOrder();
        }
        return result;
    }

    public long getTime() {
        GroupRespBean groupRespBean = getGroupRespBean();
        long result =  0L;
        if (groupRespBean != null) {
            result = groupRespBean.getTime();
        }
        return result;
    }

    @Nullable
    public String getProductId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getProductId();
        }
        return result;
    }

    /**
     * A missing bean gives null here, not an empty map.
     */
    @Nullable
    public Map<String, Object> getDpCodes() {
        GroupRespBean groupRespBean = getGroupRespBean();
        Map<String, Object> result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getDpCodes();
        }
        return result;
    }

    public boolean isShare() {
        GroupRespBean groupRespBean = getGroupRespBean();
        boolean result =  false;
        if (groupRespBean != null) {
            result = groupRespBean.isShare();
        }
        return result;
    }

    public int getDisplayOrder() {
        GroupRespBean groupRespBean = getGroupRespBean();
        int result =  0;
        if (groupRespBean != null) {
            result = groupRespBean.getDisplayOrder();
        }
        return result;
    }

    @Nullable
    public String getCategory() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getCategory();
        }
        return result;
    }

    @Nullable
    public String getPv() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getPv();
        }
        return result;
    }

    public int getDeviceNum() {
        GroupRespBean groupRespBean = getGroupRespBean();
        int result =  0;
        if (groupRespBean != null) {
            result = groupRespBean.getDeviceNum();
        }
        return result;
    }

    /**
     * getDevIds also uses this value, so its default of 0 for a missing bean decides which
     * relation key gets queried.
     */
    public long getId() {
        GroupRespBean groupRespBean = getGroupRespBean();
        long result =  0;
        if (groupRespBean != null) {
            result = groupRespBean.getId();
        }
        return result;
    }

    @Nullable
    public Map<String, Object> getDps() {
        GroupRespBean groupRespBean = getGroupRespBean();
        Map<String, Object> result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getDps();
        }
        return result;
    }

    @Nullable
    public String getName() {
        GroupRespBean groupRespBean = getGroupRespBean();
        String result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getName();
        }
        return result;
    }

    @Nullable
    public Map<String, String> getDpName() {
        GroupRespBean groupRespBean = getGroupRespBean();
        Map<String, String> result =  null;
        if (groupRespBean != null) {
            result = groupRespBean.getDpName();
        }
        return result;
    }

}
