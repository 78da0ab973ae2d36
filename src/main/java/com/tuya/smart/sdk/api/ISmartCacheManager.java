/*
 * Declares a cache of device, product, blue mesh, group and sig mesh records and of the links
 * between them. Besides add, remove and get methods for each kind, it exposes two lower layers
 * through entity() and relation(). Entity holds one record per integer cache type and string key.
 * Relation holds sets of string ids that link a key of one type to another type. The wrap beans in
 * this program read records from entity() with types 2, 3 and 4, and read a group's device ids
 * from relation().
 */
package com.tuya.smart.sdk.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.cache.CacheType;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;
import com.tuya.smart.sdk.bean.cache.wrap.BlueMeshWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.DeviceWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.GroupWrapBean;
import com.tuya.smart.sdk.bean.cache.wrap.SigMeshWrapBean;

import java.util.List;
import java.util.Set;

public interface ISmartCacheManager {

    String getTag();

    void setTag(@NonNull String tag);

    void onDestroy();

    @NonNull
    Entity entity();

    @NonNull
    Relation relation();

    /**
     * Takes varargs, so one call can add several beans, and it returns a single boolean for the
     * whole batch.
     */
    boolean addDevice(DeviceRespBean... deviceArray);

    boolean removeDevice(@NonNull String devId);

    @Nullable
    DeviceRespBean getDeviceRespBean(@NonNull String devId);

    /**
     * Returns a DeviceWrapBean, not the raw DeviceRespBean that getDeviceRespBean gives.
     */
    @Nullable
    DeviceWrapBean getDevice(@NonNull String devId);

    @Nullable
    List<DeviceWrapBean> getAllDevice();

    boolean addProduct(ProductBean... deviceArray);

    boolean removeProduct(@NonNull String productId);

    @Nullable
    ProductBean getProduct(@NonNull String productId);

    boolean addBlueMesh(BlueMeshBean... deviceArray);

    boolean removeBlueMesh(@NonNull String meshId);

    @Nullable
    BlueMeshWrapBean getBlueMesh(@NonNull String meshId);

    boolean addGroup(GroupRespBean... deviceArray);

    boolean removeGroup(@NonNull String groupId);

    @Nullable
    GroupRespBean getGroupRespBean(@NonNull String groupId);

    @Nullable
    GroupWrapBean getGroupBean(@NonNull String groupId);

    boolean addSigMesh(SigMeshBean... deviceArray);

    boolean removeSigMesh(@NonNull String meshId);

    @Nullable
    SigMeshWrapBean getSigMesh(@NonNull String meshId);

    /**
     * The device ids are varargs, so a call that passes no ids is legal.
     */
    boolean addDeviceIntoMesh(@NonNull String meshId, String... devIds);

    boolean removeDeviceFromMesh(@NonNull String meshId, String... devIds);

    @Nullable
    List<DeviceWrapBean> getDeviceListByMeshId(@NonNull String meshId);

    @Nullable
    Set<String> getDeviceIdListByMeshId(@NonNull String meshId);

    boolean addGroupIntoMesh(@NonNull String meshId, String... groupIds);

    boolean removeGroupFromMesh(@NonNull String meshId, String... groupIds);

    @Nullable
    List<GroupWrapBean> getGroupListByMeshId(@NonNull String meshId);

    @Nullable
    Set<String> getGroupIdListByMeshId(@NonNull String meshId);

    boolean addDeviceIntoGroup(@NonNull String groupId, String... devIds);

    boolean removeDeviceFromGroup(@NonNull String groupId, String... devIds);

    /**
     * Gives the same membership as getDeviceListByGroupId, but as a set of ids instead of a list
     * of wrap beans.
     */
    @Nullable
    Set<String> getDeviceIdListByGroupId(@NonNull String groupId);

    @Nullable
    List<DeviceWrapBean> getDeviceListByGroupId(@NonNull String groupId);

    interface Entity {

        <T> boolean put(@NonNull @CacheType int type,
                        @NonNull String key, @NonNull T data);

        <T> boolean remove(@NonNull @CacheType int type, @NonNull String key);

        <T> boolean clear(@NonNull @CacheType int type);

        /**
         * Nullable, so callers must handle a missing entry; the wrap beans do this by returning
         * defaults.
         */
        @Nullable
        <T> CacheObj<T> get(@NonNull @CacheType int type, @NonNull String key);

        @Nullable
        Set<String> getKeys(@NonNull @CacheType int type);

        void onDestroy();
    }

    /**
     * Holds sets of string ids that link a (type, key value) pair to another type. GroupWrapBean
     * reads a group's devices with get(2, the group's numeric id as text, 1).
     */
    interface Relation {
        boolean put(@NonNull @CacheType int key,
                    @NonNull String keyValue,
                    @NonNull @CacheType int relationKey,
                    String... relationValuesArray);

        boolean remove(@NonNull @CacheType int key,
                       @NonNull String keyValue, @NonNull @CacheType int relationKey,
                       String... relationValuesArray);

        /**
         * This overload clears by a single key value; the next one clears by a pair of types.
         */
        boolean clear(@NonNull @CacheType int key,
                      @NonNull String keyValue);

        boolean clear(@NonNull @CacheType int key,
                      @NonNull @CacheType int relationKey);

        @Nullable
        Set<String> get(@NonNull @CacheType int key,
                        @NonNull String keyValue, @NonNull @CacheType int relationKey);

        @Nullable
        Set<String> getKeys(@NonNull @CacheType int key,
                            @NonNull String keyValue, @NonNull @CacheType int relationKey);

        void onDestroy();
    }
}
