/*
 * Implements the smart cache facade as a single instance that stores devices, groups, blue meshes,
 * sig meshes and products in an entity manager and keeps their parent-child links in a relation
 * manager. Each kind is stored under a numeric type code: 1 devices, 2 groups, 3 blue meshes, 4
 * sig meshes, 5 products. Relation calls pass a parent code, a parent id, a child code and child
 * ids. Add and remove methods turn beans or ids into keyed calls on these managers. Getters read
 * back ids or contents and wrap ids in wrapper beans, and tag and teardown calls go to both
 * managers.
 */
package com.tuya.sdk.device.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;
import com.tuya.smart.sdk.bean.cache.wrap.BlueMeshWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.DeviceWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.GroupWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.SigMeshWrapBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Relation to entity in smart cache data.
 */
public class SmartCacheManager implements ISmartCacheManager {
    /**
     * Both managers are created with the facade and never replaced, so entity() and relation()
     * always return these same objects.
     */
    public final SmartCacheEntityManager entity = new SmartCacheEntityManager();
    public final SmartCacheRelationManager relation = new SmartCacheRelationManager();


    /**
     * The nested holder class is initialised on the first getInstance call, which the JVM does
     * exactly once, so concurrent first calls still see one instance without explicit locking.
     */
    public static class Holder {
        public static SmartCacheManager instance = new SmartCacheManager();
    }

    public static SmartCacheManager getInstance() {
        return Holder.instance;
    }

    private SmartCacheManager() {
    }

    @NonNull
    @Override
    public Entity entity() {
        return entity;
    }

    @NonNull
    @Override
    public Relation relation() {
        return relation;
    }

    @Override
    public boolean addDevice(DeviceRespBean... beans) {
        // Returns true only when at least one bean was given and every put succeeded; a null or
        // empty array returns false, and a failed put does not stop the remaining beans from being
        // stored.
        boolean result = false;
        if (beans != null && beans.length > 0) {
            result = true;
            for (DeviceRespBean bean : beans) {
                // Devices are keyed by getDevId; a null element in the array throws
                // NullPointerException here.
                boolean success = entity().put(1, bean.getDevId(), bean);
                if (!success) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeDevice(@NonNull String deviceId) {
        boolean result = false;
        // Removing a device deletes only its entity; this method does not touch any group or mesh
        // relations that list it.
        result = entity().remove(1, deviceId);
        return result;
    }

    @Override
    public boolean addGroup(GroupRespBean... beans) {
        boolean result = false;
        if (beans != null && beans.length > 0) {
            result = true;
            for (GroupRespBean bean : beans) {
                // Groups are keyed by the decimal form of their numeric id, so removeGroup and the
                // group lookups must pass that same string, for example id 17 as "17".
                boolean success = entity().put(2, String.valueOf(bean.getId()), bean);
                if (!success) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeGroup(@NonNull String groupId) {
        boolean result = false;
        result = entity().remove(2, groupId);
        return result;
    }

    @Override
    public boolean addBlueMesh(BlueMeshBean... beans) {
        boolean result = false;
        if (beans != null && beans.length > 0) {
            result = true;
            for (BlueMeshBean bean : beans) {
                boolean success = entity().put(3, String.valueOf(bean.getMeshId()), bean);
                if (!success) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeBlueMesh(@NonNull String meshId) {
        boolean result = false;
        result = entity().remove(3, meshId);
        return result;
    }

    @Override
    public boolean addProduct(ProductBean... beans) {
        boolean result = false;
        if (beans != null && beans.length > 0) {
            result = true;
            for (ProductBean bean : beans) {
                // Products are keyed by the decimal form of getId under code 5.
                boolean success = entity().put(5, String.valueOf(bean.getId()), bean);
                if (!success) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeProduct(@NonNull String productId) {
        boolean result = false;
        result = entity().remove(5, productId);
        return result;
    }

    @Override
    public boolean addSigMesh(SigMeshBean... beans) {
        boolean result = false;
        if (beans != null && beans.length > 0) {
            result = true;
            // The loop variable is typed BlueMeshBean, which compiles only because SigMeshBean is
            // assignable to it; entries still go under code 4, not the blue-mesh code 3.
            for (BlueMeshBean bean : beans) {
                boolean success = entity().put(4, String.valueOf(bean.getMeshId()), bean);
                if (!success) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public boolean removeSigMesh(@NonNull String meshId) {
        boolean result = false;
        result = entity().remove(4, meshId);
        return result;
    }

    @Override
    public boolean addDeviceIntoGroup(@NonNull String groupId, String... deviceIds) {
        // Records the group (code 2) as parent and the devices (code 1) as children;
        // getDeviceIdListByGroupId reads the same pair back.
        return relation().put(2, groupId, 1, deviceIds);
    }

    @Override
    public boolean removeDeviceFromGroup(@NonNull String groupId, String... deviceIds) {
        return relation().remove(2, groupId, 1, deviceIds);
    }

    @Override
    public boolean addDeviceIntoMesh(@NonNull String meshId, String... deviceIds) {
        // The mesh relations in this class all use parent code 4, the code addSigMesh stores
        // under.
        return relation().put(4, meshId, 1, deviceIds);
    }

    @Override
    public boolean addGroupIntoMesh(@NonNull String meshId, String... groupIds) {
        return relation().put(4, meshId, 2, groupIds);
    }

    @Override
    public boolean removeDeviceFromMesh(@NonNull String meshId, String... deviceIds) {
        return relation().remove(4, meshId, 1, deviceIds);
    }

    @Override
    public boolean removeGroupFromMesh(@NonNull String meshId, String... groupIds) {
        return relation().remove(4, String.valueOf(meshId), 2, groupIds);
    }

    @Override
    public DeviceWrapBean getDevice(@NonNull String deviceId) {
        // Returns a new wrapper holding only the id; this method does not check whether the device
        // is cached, and it never returns null.
        return new DeviceWrapBean(deviceId);
    }

    @Override
    public GroupWrapBean getGroupBean(@NonNull String groupId) {
        return new GroupWrapBean(groupId);
    }

    @Override
    @Nullable
    public Set<String> getDeviceIdListByGroupId(@NonNull String groupId) {
        return relation().get(2, groupId, 1);
    }

    @Override
    @Nullable
    public Set<String> getGroupIdListByMeshId(@NonNull String meshId) {
        return relation().get(4, meshId, 2);
    }

    @Override
    @Nullable
    public Set<String> getDeviceIdListByMeshId(@NonNull String meshId) {
        return relation().get(4, meshId, 1);
    }

    @Override
    @Nullable
    public List<DeviceWrapBean> getDeviceListByGroupId(@NonNull String groupId) {
        // Returns null, not an empty list, when the group has no recorded devices; the wrappers
        // follow the set's iteration order.
        Set<String> set = getDeviceIdListByGroupId(groupId);
        List<DeviceWrapBean> wrapBeans = null;
        if (set != null && set.size() > 0) {
            wrapBeans = new LinkedList<>();
            if (set != null && set.size() > 0) {
                for (String deviceId : set) {
                    DeviceWrapBean wrapBean = getDevice(deviceId);
                    if (wrapBean != null) {
                        wrapBeans.add(wrapBean);
                    }
                }
            }
        }
        return wrapBeans;
    }

    @Override
    @Nullable
    public List<GroupWrapBean> getGroupListByMeshId(@NonNull String meshId) {
        Set<String> groupIds = getGroupIdListByMeshId(meshId);
        List<GroupWrapBean> wrapBeans = null;
        if (groupIds != null && groupIds.size() > 0) {
            wrapBeans = new LinkedList<>();
            for (String groupId : groupIds) {
                GroupWrapBean bean = getGroupBean(groupId);
                if (bean != null) {
                    wrapBeans.add(bean);
                }
            }
        }
        return wrapBeans;
    }

    @Override
    @Nullable
    public List<DeviceWrapBean> getDeviceListByMeshId(@NonNull String meshId) {
        Set<String> deviceIds = getDeviceIdListByMeshId(meshId);
        List<DeviceWrapBean> wrapBeans = null;
        if (deviceIds != null && deviceIds.size() > 0) {
            wrapBeans = new LinkedList<>();
            for (String deviceId : deviceIds) {
                DeviceWrapBean wrapBean = getDevice(deviceId);
                if (wrapBean != null) {
                    wrapBeans.add(wrapBean);
                }
            }
        }
        return wrapBeans;
    }

    @Override
    @Nullable
    public DeviceRespBean getDeviceRespBean(@NonNull String deviceId) {
        // The content is cast according to the type code, so anything other than a DeviceRespBean
        // stored under code 1 would throw ClassCastException here.
        CacheObj cacheObj = entity().get(1, deviceId);
        if (cacheObj != null)
            return (DeviceRespBean) cacheObj.content;
        return null;
    }

    @Override
    @Nullable
    public GroupRespBean getGroupRespBean(@NonNull String groupId) {
        CacheObj cacheObj = entity().get(2, groupId);
        if (cacheObj != null)
            return (GroupRespBean) cacheObj.content;
        return null;
    }

    @Override
    @Nullable
    public ProductBean getProduct(@NonNull String productId) {
        CacheObj cacheObj = entity().get(5, productId);
        if (cacheObj != null)
            return (ProductBean) cacheObj.content;
        return null;
    }

    @Override
    @Nullable
    public BlueMeshWrapBean getBlueMesh(@NonNull String meshId) {
        // Builds a wrapper from the id alone, without reading any code 3 entry here.
        return new BlueMeshWrapBean(meshId);
    }

    @Override
    @Nullable
    public SigMeshWrapBean getSigMesh(@NonNull String meshId) {
        return new SigMeshWrapBean(meshId);
    }

    @Override
    @Nullable
    public List<DeviceWrapBean> getAllDevice() {
        // Unlike the relation list getters, this returns an empty list rather than null when no
        // devices are cached.
        Set<String> keySet = entity().getKeys(1);
        List<DeviceWrapBean> list = new ArrayList<>();
        if (keySet != null && keySet.size() > 0) {
            for (String deviceId : keySet) {
                DeviceWrapBean wrapBean = getDevice(deviceId);
                if (wrapBean != null)
                    list.add(wrapBean);
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        if (entity != null) {
            // Tears down the entity manager before the relation manager.
            entity.onDestroy();
        }
        if (relation != null) {
            relation.onDestroy();
        }
    }

    @Override
    public void setTag(@NonNull String tag) {
        // Both managers get the same tag, and getTag reads it back from the entity manager only.
        entity.setTag(tag);
        relation.setTag(tag);
    }

    @Override
    public String getTag() {
        return entity.getTag();
    }
}
