// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. A fragment that holds a map; getMapAsync hands the map to the callback on the main thread. Making a map
// sets up the camera updates, whose update is the camera position it moves to.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.tuya.smart.common.light.CameraUpdates;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        return new SupportMapFragment();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(getMap());
            }
        });
    }

    /** Makes the map; as the maps runtime does, it first sets up the camera updates (CameraUpdates, the app's copy of the factory). */
    synchronized GoogleMap getMap() {
        if (map == null) {
            CameraUpdates.setDelegate(new CameraUpdateService());
            map = new GoogleMap();
        }
        return map;
    }

    /** The map service's camera updates: an update is the camera position it moves to. */
    static final class CameraUpdateService implements ICameraUpdateFactoryDelegate {
        @Override
        public IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) {
            return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom(latLng, zoom));
        }

        @Override
        public IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
            throw new RemoteException("not offered by this stand-in");
        }

        @Override
        public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) throws RemoteException {
            throw new RemoteException("not offered by this stand-in");
        }

        @Override
        public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding)
                throws RemoteException {
            throw new RemoteException("not offered by this stand-in");
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
