// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
