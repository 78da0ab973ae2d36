// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
// AMap's geocoding service is a host outside this app. A reverse-geocoding request is answered on the main
// thread with code 1000 and the address a run or a test sets with setAddress, or with code 1802 (no answer)
// and no result when none is set.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NO_ANSWER = 1802;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static RegeocodeAddress sAddress;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    /** Sets the address the geocoding service answers (null: no answer). */
    public static synchronized void setAddress(RegeocodeAddress address) {
        sAddress = address;
    }

    private static synchronized RegeocodeAddress address() {
        return sAddress;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = address();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (address == null) {
                    listener.onRegeocodeSearched(null, CODE_NO_ANSWER);
                } else {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, address), CODE_SUCCESS);
                }
            }
        });
    }
}
