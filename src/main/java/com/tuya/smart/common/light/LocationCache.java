/*
 * Stores a LocationBean as a JSON string under one preference key and reads it back again. Access
 * goes through a single instance that is created the first time getInstance is called.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.location.LocationBean;

public class LocationCache {

    private static final String LOCATION_INFO = "LOCATION_INFO";

    public static LocationCache instance;
    /**
     * The context argument is not stored; storage goes through the static methods of
     * PreferenceStore2.
     */
    public LocationCache(Context context) {
    }

    public static synchronized LocationCache getInstance(Context ctx){
        if(null == instance) {
            instance = new LocationCache(ctx);
        }
        return instance;
    }

    public void saveLocation(LocationBean location){
        PreferenceStore2.putString2(LOCATION_INFO,JSON.toJSONString(location));
    }


    public LocationBean loadLocation(){
        // Because the method starts from a new bean, callers get an empty LocationBean instead of
        // the saved one when nothing is stored or when reading throws.
        LocationBean locationBean = new LocationBean();
        try {
            String result = PreferenceStore2.getString2(LOCATION_INFO);
            if(!TextUtils.isEmpty(result)){
                locationBean = JSON.parseObject(result,LocationBean.class);
            }
        }catch (Exception e){
            // keep the empty LocationBean when the stored value cannot be read
        }
        return locationBean;
    }

}
