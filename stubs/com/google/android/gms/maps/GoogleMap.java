// Stand-in for the Google Maps SDK (play-services-maps), which no registry here serves; written from the project's
// callers. The map is a host outside this app; this stand-in keeps the map's state (camera, zoom limits, style,
// my-location switch) and tells the camera listeners when the camera moves. setMyLocationEnabled switches the
// my-location layer, setMinZoomPreference and setMaxZoomPreference set the zoom limits and moveCamera moves the camera.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

public class GoogleMap {
    public static final float MIN_ZOOM = 2f;
    public static final float MAX_ZOOM = 21f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private float minZoom = MIN_ZOOM;
    private float maxZoom = MAX_ZOOM;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;
    private OnCameraChangeListener changeListener;

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        if (maxZoom < minZoom) {
            maxZoom = minZoom;
        }
        moveTo(cameraPosition);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        if (minZoom > maxZoom) {
            minZoom = maxZoom;
        }
        moveTo(cameraPosition);
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    /**
     * Moves the camera. The update is a CameraPosition, or an IObjectWrapper (or an object with a
     * getWrappedObject() getter) holding one; anything else leaves the camera where it is.
     */
    public void moveCamera(Object update) {
        CameraPosition position = toPosition(update);
        if (position != null) {
            moveTo(position);
        }
    }

    private static CameraPosition toPosition(Object update) {
        Object value = update;
        if (value instanceof IObjectWrapper) {
            value = ObjectWrapper.unwrap((IObjectWrapper) value);
        } else if (value != null && !(value instanceof CameraPosition)) {
            try {
                Object wrapped = value.getClass().getMethod("getWrappedObject").invoke(value);
                value = wrapped instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) wrapped) : wrapped;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return value instanceof CameraPosition ? (CameraPosition) value : null;
    }

    private void moveTo(CameraPosition position) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        cameraPosition = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        if (moveListener != null) {
            moveListener.onCameraMove();
        }
        if (changeListener != null) {
            changeListener.onCameraChange(cameraPosition);
        }
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        changeListener = listener;
    }
}
