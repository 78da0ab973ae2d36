// Geofence plugin of the SDK: hands out the cloud side of the geofences (GeoFence: the user's fences, transition
// reports) and the phone side (GoogleGeoFenceOperate: fences added to and removed from Play services).
package com.tuya.sdk.geofence;

import com.tuya.sdk.geofence.google.GoogleGeoFenceOperate;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.tuya.smart.sdk.api.ITuyaGeoFence;
import com.tuya.smart.sdk.api.ITuyaGeoFenceOperate;

public class TuyaGeoFencePlugin implements ITuyaGeoFencePlugin, ITuyaGeoFenceOperatePlugin {

    @Override
    public ITuyaGeoFence getGeoFenceInstance() {
        return GeoFence.getInstance();
    }

    @Override
    public ITuyaGeoFenceOperate getGeoFenceOperateInstance() {
        return GoogleGeoFenceOperate.getInstance();
    }
}
