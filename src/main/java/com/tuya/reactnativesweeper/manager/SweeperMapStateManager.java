// The sweeper map's shared state: the map's cells and size, the rooms' colours (by room id), each map's edit type
// and view-to-map matrix, the listeners of map refreshes and of taps on a map.
package com.tuya.reactnativesweeper.manager;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Pair;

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
    private int[][] mapContent;
    private Pair<Integer, Integer> mapSize;
    private final HashMap<String, Matrix> mapMatrices = new HashMap<>();
    private final HashMap<String, Integer> editTypes = new HashMap<>();
    private final HashMap<String, String> roomColorMap = new HashMap<>();
    private final HashMap<String, String> specialColorMap = new HashMap<>();

    private SweeperMapStateManager() {
    }

    public static SweeperMapStateManager getInstance() {
        return INSTANCE;
    }

    /** The map's cells (row by column), each the colour of its room, a barrier or unknown. */
    public int[][] getMapContent() {
        return mapContent;
    }

    /** The map's width and height in cells. */
    public Pair<Integer, Integer> getMapSize() {
        return mapSize;
    }

    /** A point on a map's bitmap in map cells (through that map's matrix; unchanged for a map without one). */
    public PointF convertToMapPoint(String mapId, PointF point) {
        float[] xy = {point.x, point.y};
        Matrix toMap = mapMatrices.get(mapId);
        if (toMap != null) {
            toMap.mapPoints(xy);
        }
        return new PointF(xy[0], xy[1]);
    }

    /** How a map's rooms are being edited (1, 2 merge, 3 split; 0 when not). */
    public int getEditType(String mapId) {
        Integer type = editTypes.get(mapId);
        return type == null ? 0 : type;
    }

    /** The rooms' map colours (#rrggbb), by room id. */
    public HashMap<String, String> getRoomColorMap() {
        return roomColorMap;
    }

    /** The colours (#rrggbb) of the map's special cells, by kind ("unknown", "barrier"). */
    public HashMap<String, String> getSpecialColorMap() {
        return specialColorMap;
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

    public void removeLaserMapRefreshListener(LaserMapRefreshListener listener) {
        refreshListeners.remove(listener);
    }

    /** The map of mapId was drawn anew (scaled to fit, or its point size set): its refresh listeners are told. */
    public void notifyLaserMapRefresh(String mapId) {
        for (LaserMapRefreshListener listener : refreshListeners) {
            listener.onLaserMapRefresh(mapId);
        }
    }

    /** A single tap at (x, y) on a map view: its map-click listeners get the map's id and the tapped point in map units. */
    public void notifyMapClick(StateBaseMap map, float x, float y) {
        PointF point = map.calculateXYInMap(new PointF(x, y));
        for (MapClickListener listener : clickListeners) {
            listener.onMapClick(map.mapId, point);
        }
    }

    public void addMapClickListener(MapClickListener listener) {
        if (!clickListeners.contains(listener)) {
            clickListeners.add(listener);
        }
    }

    public void removeMapClickListener(MapClickListener listener) {
        clickListeners.remove(listener);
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
