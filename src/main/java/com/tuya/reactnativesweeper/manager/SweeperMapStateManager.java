// The sweeper map's shared state: the rooms' colours on the map (by room id) and the listeners of map refreshes.
package com.tuya.reactnativesweeper.manager;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SweeperMapStateManager {

    private static final SweeperMapStateManager INSTANCE = new SweeperMapStateManager();

    private final HashMap<String, RoomColorInfo> roomColorInfoMap = new HashMap<>();
    private final List<LaserMapRefreshListener> refreshListeners = new CopyOnWriteArrayList<>();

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

    /** Told that the laser map of a map id was drawn anew. */
    public interface LaserMapRefreshListener {
        void onLaserMapRefresh(String mapId);
    }
}
