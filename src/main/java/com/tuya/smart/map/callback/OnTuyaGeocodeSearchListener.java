// Result of a reverse-geocode batch: one address per point, or a failure.
package com.tuya.smart.map.callback;

import com.tuya.smart.map.bean.TuyaLatLonAddress;

import java.util.List;

public interface OnTuyaGeocodeSearchListener {

    void onGeocodeSearched(List<TuyaLatLonAddress> addresses);

    void onGeocodeSearchFailed();
}
