// The sweeper map's shared state: the rooms' colours on the map (by room id), the listeners of map refreshes
// and of taps on a map.
package com.tuya.reactnativesweeper.manager;

import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SweeperMapStateManager {

    private static final SweeperMapStateManager INSTANCE = new SweeperMapStateManager();

    private final HashMap<String, RoomColorInfo> roomColorInfoMap = new HashMap<>();
    private final List<LaserMapRefreshListener> refreshListeners = new CopyOnWriteArrayList<>();
    private final List<MapClickListener> clickListeners = new CopyOnWriteArrayList<>();

    private SweeperMapStateManager() {
    }

    public static SweeperMapStateManager getInstance() {
        return INSTANCE;
    }

    /** The rooms' colours, by room id (the map itself, which its readers share). */
    public HashMap<String, RoomColorInfo> getRoomColorInfoMap() {
        return roomColorInfoMap;
    }

    public void addLaserMapRefreshListener(LaserMapRefreshListener listener) {
        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    /** The map of mapId was drawn anew (scaled to fit, or its point size set): its refresh listeners are told. */
    public void bppdpdq(String mapId) {
        for (LaserMapRefreshListener listener : refreshListeners) {
            listener.onLaserMapRefresh(mapId);
        }
    }

    /** A single tap at (x, y) on a map view: its map-click listeners get the map's id and the tapped point in map units. */
    public void bdpdqbp(StateBaseMap map, float x, float y) {
        PointF point = map.calculateXYInMap(new PointF(x, y));
        for (MapClickListener listener : clickListeners) {
            listener.onMapClick(map.mapId, point);
        }
    }

    public void addMapClickListener(MapClickListener listener) {
        clickListeners.add(listener);
    }

    /** Told of a single tap on a map, in map units. */
    public interface MapClickListener {
        void onMapClick(String mapId, PointF point);
    }

    /** Told that the laser map of a map id was drawn anew. */
    public interface LaserMapRefreshListener {
        void onLaserMapRefresh(String mapId);
    }
}
