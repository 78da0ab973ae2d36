/*
 * Extends the blue mesh wrapper so it also reads a SigMeshBean stored under cache type 4 with the
 * same id. Both lookups run in the constructor. super first reads type 3 into the parent's field,
 * then this class reads type 4 into its own cacheObj, which hides the parent's. getSigMeshBean and
 * getMeshKey use the type 4 entry, while inherited getters such as getName still read the type 3
 * entry.
 */
package com.tuya.smart.sdk.bean.cache.wrap;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ISmartCacheManager;
import com.tuya.smart.sdk.bean.SigMeshBean;
import com.tuya.smart.sdk.bean.cache.CacheObj;

public class SigMeshWrapBean extends BlueMeshWrapBean {

    public final String groupId;

    public CacheObj<SigMeshBean> cacheObj;

    public SigMeshWrapBean(String groupId) {
        super(groupId);
        this.groupId = groupId;
        cacheObj = getCacheObj();
    }

    /**
     * This method is private, so it does not override the parent's lookup; each constructor step
     * calls its own class's method.
     */
    private CacheObj<SigMeshBean> getCacheObj() {
        CacheObj target = null;
        ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (plugin != null) {
            ISmartCacheManager cacheManager = plugin.getSmartCacheManager();
            if (cacheManager != null) {
                ISmartCacheManager.Entity entity = cacheManager.entity();
                // cache type 4: sig mesh
                target = entity.get(4, groupId);
            }
        }
        return target;
    }


    public SigMeshBean getSigMeshBean(){
        if(cacheObj == null){
            cacheObj = getCacheObj();
        }
        SigMeshBean bean = null;
        if(cacheObj != null){
            bean = cacheObj.content;
        }
        return bean;
    }

    public String getMeshKey() {
        SigMeshBean sigMeshBean = getSigMeshBean();
        String result =  null;
        if (sigMeshBean != null) {
            result = sigMeshBean.getMeshKey();
        }
        return result;
    }
}
