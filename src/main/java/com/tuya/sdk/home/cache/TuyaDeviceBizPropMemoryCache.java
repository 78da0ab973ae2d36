/*
 * In-memory cache of per-device business properties, grouped by home id and shared through a
 * lazily created singleton. Each home is held twice, as a list and as a devId-keyed map.
 * putDeviceBizPropList replaces both views together and clear removes both together. Lookups
 * either go straight to one home or scan every home's list for the first matching device. OTA
 * status updates are written into the matching list beans and into the map's bean for that devId.
 */
package com.tuya.sdk.home.cache;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaDeviceBizPropMemoryCache {

    public static final String TAG = TuyaDeviceBizPropMemoryCache.class.getSimpleName();

    /**
     * Created by getInstance with double-checked locking. The field is volatile so that another
     * thread never sees a half-built instance.
     */
    public static volatile TuyaDeviceBizPropMemoryCache sInstance;

    /**
     * homeId -> * (devId -> bean)
     * 提供homeId和devId 查询 bean 业务属性 接口
     */
    public final ConcurrentHashMap<Long, Map<String, DeviceBizPropBean>> mDeviceBizPropListMapCache;
    /**
     * homeId -> * [BizPropBean]
     * 提供业务属性 bean 业务属性 接口
     */
    public final ConcurrentHashMap<Long, List<DeviceBizPropBean>> mDeviceBizPropListCache;

    public static TuyaDeviceBizPropMemoryCache getInstance() {
        if (sInstance == null) {
            synchronized (TuyaDeviceBizPropMemoryCache.class) {
                if (sInstance == null) {
                    sInstance = new TuyaDeviceBizPropMemoryCache();
                }
            }
        }
        return sInstance;
    }

    public TuyaDeviceBizPropMemoryCache() {
        mDeviceBizPropListMapCache = new ConcurrentHashMap<>();
        mDeviceBizPropListCache = new ConcurrentHashMap<>();
    }

    /**
     * A null homeId does nothing. Otherwise both views of that home are dropped together, which
     * keeps them in step.
     */
    public void clear(Long homeId) {
        if (homeId != null) {
            mDeviceBizPropListCache.remove(homeId);
            mDeviceBizPropListMapCache.remove(homeId);
        }
    }

    /**
     * @param homeId home id
     * @param devId  dev id
     * @return 查询对应的 dev id的业务属性
     */
    @Nullable
    public DeviceBizPropBean getDeviceBizPropBean(Long homeId, String devId) {
        // Returns null when homeId is null, when the home is not cached, or when devId is empty.
        Map<String, DeviceBizPropBean> beanMap = getDeviceBizPropBeanMap(homeId);
        if (beanMap == null || TextUtils.isEmpty(devId)) return null;
        return beanMap.get(devId);
    }

    /**
     *
     * @param homeId 家庭id
     * @return 缓存中获取 devId -> DeviceBizProbBean 的map
     */
    @Nullable
    public Map<String, DeviceBizPropBean> getDeviceBizPropBeanMap(Long homeId) {
        if (homeId == null) return null;
        return mDeviceBizPropListMapCache.get(homeId);
    }

    /**
     * @param homeId 家庭id
     * @return 缓存中获取 [DeviceBizProbBean]
     */
    @Nullable
    public List<DeviceBizPropBean> getDeviceBizPropList(Long homeId) {
        if (homeId == null) return null;
        return mDeviceBizPropListCache.get(homeId);
    }

    public void putDeviceBizPropList(Long homeId, List<DeviceBizPropBean> beans) {

        // A null homeId or a null or empty list leaves the cache untouched, so passing an empty
        // list does not clear a home.
        if (homeId != null && beans != null && !beans.isEmpty()) {
            Map<String, DeviceBizPropBean> modelListMap = new ConcurrentHashMap<>();
            // Both branches build the same map, and forEach is used only from API 24 on. Null
            // beans and beans with an empty devId stay out of the map. A later bean with the same
            // devId replaces an earlier one; for example, [A(d1), B(d1)] maps d1 to B.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                beans.forEach(v -> {
                    if (v != null && !TextUtils.isEmpty(v.getDevId())) {
                        modelListMap.put(v.getDevId(), v);
                    }
                });
            } else {
                for (DeviceBizPropBean bean : beans) {
                    if (bean != null && !TextUtils.isEmpty(bean.getDevId())) {
                        modelListMap.put(bean.getDevId(), bean);
                    }
                }
            }
            // The stored list is a copy of the caller's list, so later changes to that list do not
            // reach the cache. It keeps input order, nulls and duplicates. Its bean objects are
            // the same ones the map holds.
            mDeviceBizPropListCache.put(homeId, new CopyOnWriteArrayList<>(beans));
            Map<String, DeviceBizPropBean> oldModelListMap = mDeviceBizPropListMapCache.put(homeId, modelListMap);
        } else {
            String.format(Locale.ENGLISH, "illegalParams, homeId: %d, beans == null || beans.isEmpty(): %b",
                    homeId, beans == null || beans.isEmpty());
        }
    }

    /**
     * @param devId devId
     * @param newOtaStatus new Ota Status
     * 更新ota状态: 仅仅更新缓存
     */
    public void update(String devId, int newOtaStatus) {
        // Stops at the first home whose list contains the device. A devId cached under two homes
        // is therefore updated only in whichever home the iterator reaches first.
        if (devId == null) return;
        Iterator<Map.Entry<Long, List<DeviceBizPropBean>>> iterator = mDeviceBizPropListCache.entrySet().iterator();
        Long homeId;
        List<DeviceBizPropBean> beans;
        Map.Entry<Long, List<DeviceBizPropBean>> next;
        boolean ok = false;
        while (!ok && iterator.hasNext() && (next = iterator.next()) != null) {
            homeId= next.getKey();
            beans = next.getValue();
            ok = findBeanAndUpdate(devId, newOtaStatus, homeId, beans);
        }
    }

    /**
     * @param devId devId
     * @param newotaStatus newotaStatus
     * @param homeId homeId
     * @param beans beans
     * @return if is original bean is updated successfully, return true
     *         otherwise, return false
     */
    private boolean findBeanAndUpdate(String devId, int newotaStatus, Long homeId, List<DeviceBizPropBean> beans) {
        // Every bean in this home's list with a matching devId is updated, not just the first one,
        // so all duplicates get the new status.
        boolean updated = false;
        if (devId != null && homeId != null && beans != null) {
            String.format("findBeanAndUpdate, traverse homeId: %d", homeId);

            // 更新所有匹配 devId 的 bean
            for (DeviceBizPropBean next : beans) {
                if (next != null && devId.equals(next.getDevId())) {
                    String.format("find devId: %s, with bean: %s", devId, next);
                    // 更新ota状态
                    next.setOtaUpgradeStatus(newotaStatus);
                    // map 缓存
                    Map<String, DeviceBizPropBean> map = mDeviceBizPropListMapCache.get(homeId);
                    if (map != null) {
                        DeviceBizPropBean bean = map.get(devId);
                        if (bean != null) {
                            bean.setOtaUpgradeStatus(newotaStatus);
                        }
                    }
                    updated = true;
                    String.format("updated devId: %s with new ota status: %d successfully", devId, newotaStatus);
                }
            }
        }
        return updated;
    }

    /**
     * @param devId devId
     * @return the cached bean of the device, or null if none exists
     */
    public @Nullable DeviceBizPropBean getDeviceBizPropBean(String devId) {
        // Scans homes until one of them yields a match. If the device sits in several homes, which
        // bean is returned depends on the map's iteration order.
        if (devId == null) return null;

        Iterator<Map.Entry<Long, List<DeviceBizPropBean>>> iterator = mDeviceBizPropListCache.entrySet().iterator();
        List<DeviceBizPropBean> beans;
        Map.Entry<Long, List<DeviceBizPropBean>> next;
        DeviceBizPropBean bean = null;
        while ((bean == null) && iterator.hasNext() && (next = iterator.next()) != null) {
            beans = next.getValue();
            bean = findBean(devId, beans);
        }
        return bean;
    }

    /**
     * A linear scan that returns the first non-null bean whose devId equals the argument. It
     * returns null when devId or the list is null, or when nothing matches.
     */
    private DeviceBizPropBean findBean(String devId, List<DeviceBizPropBean> beans) {
        if (devId != null && beans != null) {
            Iterator<DeviceBizPropBean> iterator = beans.iterator();
            DeviceBizPropBean next;
            while (iterator.hasNext()) {
                next = iterator.next();
                if (next != null && devId.equals(next.getDevId())) {
                    String.format("find devId: %s, with bean: %s", devId, next);
                    return next;
                }
            }
        }
        return null;
    }


    /**
     * Empties both views for every home at once.
     */
    public void clear() {
        mDeviceBizPropListCache.clear();
        mDeviceBizPropListMapCache.clear();
    }

}
