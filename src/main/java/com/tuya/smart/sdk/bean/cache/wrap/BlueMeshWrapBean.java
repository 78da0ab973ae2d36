/*
 * Wraps a mesh id and reads the matching BlueMeshBean from the shared smart cache, under entity
 * type 3, reached through the device plugin. Each getter goes through getBlueMeshBean and returns
 * a value from the bean. If the plugin, the cache manager or the entry is missing, the getter
 * returns a default of null, false or 0 instead. A failed lookup is tried again on the next getter
 * call, while a CacheObj that was found is kept and not looked up again.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;

public class BlueMeshWrapBean {
    public final String meshId;

    /**
     * Stays null until a lookup succeeds. SigMeshWrapBean declares its own field with this name,
     * and that field hides this one.
     */
    public CacheObj<BlueMeshBean> cacheObj;

    public BlueMeshWrapBean(String meshId) {
        this.meshId = meshId;
        // meshId is assigned on the line before this one because the lookup keys on it.
        cacheObj = getCacheObj();
    }

    /**
     * Returns null at whichever step fails first: the plugin, the cache manager or the entry.
     */
    private CacheObj<BlueMeshBean> getCacheObj() {
        CacheObj target = null;
        ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (devicePlugin != null) {
            ISmartCacheManager cacheManager = devicePlugin.getSmartCacheManager();
            if (cacheManager != null) {
                ISmartCacheManager.Entity entity = cacheManager.entity();
                // cache type 3: blue mesh
                target = entity.get(3, meshId);
            }
        }
        return target;
    }


    /**
     * Reads cacheObj.content on every call, so getters see the payload of the CacheObj already
     * held, not a fresh lookup.
     */
    public BlueMeshBean getBlueMeshBean(){
        if(cacheObj == null){
            cacheObj = getCacheObj();
        }
        BlueMeshBean bean = null;
        if(cacheObj != null){
            bean = cacheObj.content;
        }
        return bean;
    }

    /**
     * Returns the bean's own mesh id, not the meshId field, so the result is null when no entry is
     * cached.
     */
    public Object getKey() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        Object result =  null;
        if (blueMeshBean != null) {
            result = blueMeshBean.getMeshId();
        }
        return result;
    }

    public boolean isTempShare() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        boolean result =  false;
        if (blueMeshBean != null) {
            result = blueMeshBean.isTempShare();
        }
        return result;
    }

    public boolean isShare() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        boolean result =  false;
        if (blueMeshBean != null) {
            result = blueMeshBean.isShare();
        }
        return result;
    }

    public String getCode() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        String result =  null;
        if (blueMeshBean != null) {
            result = blueMeshBean.getCode();
        }
        return result;
    }

    /**
     * Times default to 0 when the entry is missing, so a missing entry cannot be told apart from a
     * stored zero.
     */
    public long getStartTime() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        long result =  0;
        if (blueMeshBean != null) {
            result = blueMeshBean.getStartTime();
        }
        return result;
    }

    public long getEndTime() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        long result =  0;
        if (blueMeshBean != null) {
            result = blueMeshBean.getEndTime();
        }
        return result;
    }

    public long getResptime() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        long result =  0;
        if (blueMeshBean != null) {
            result = blueMeshBean.getResptime();
        }
        return result;
    }

    public String getPv() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        String result =  null;
        if (blueMeshBean != null) {
            result = blueMeshBean.getPv();
        }
        return result;
    }

    /**
     * Returns the same value as getKey, typed as String.
     */
    public String getMeshId() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        String result =  null;
        if (blueMeshBean != null) {
            result = blueMeshBean.getMeshId();
        }
        return result;
    }

    public String getName() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
            String result =  null;
        if (blueMeshBean != null) {
            result = blueMeshBean.getName();
        }
        return result;
    }

    public String getPassword() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        String result =  null;
        if (blueMeshBean != null) {
            result = blueMeshBean.getPassword();
        }
        return result;
    }

    public String getLocalKey() {
        BlueMeshBean blueMeshBean = getBlueMeshBean();
        String result =  null;
        if (blueMeshBean != null) {
            result = blueMeshBean.getLocalKey();
        }
        return result;
    }



}
