// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
// A fragment that holds a map.
package com.amap.api.maps2d;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private AMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public synchronized AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }
}
