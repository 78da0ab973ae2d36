/*
 * Keeps one process-wide map from room id to RoomBean, created lazily with double-checked locking;
 * callers read, replace and drop rooms by id, and TuyaHome.sortRoom edits the cached beans'
 * display order in place.
 */
package com.tuya.sdk.home.cache;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** In-memory cache of the rooms by room id. */
public class TuyaRoomCache {

    private static volatile TuyaRoomCache instance;

    private final Map<Long, RoomBean> rooms = new ConcurrentHashMap<>();

    public static TuyaRoomCache getInstance() {
        if (instance == null) {
            synchronized (TuyaRoomCache.class) {
                if (instance == null) {
                    instance = new TuyaRoomCache();
                }
            }
        }
        return instance;
    }

    public RoomBean getRoom(long roomId) {
        return rooms.get(roomId);
    }

    public void putRoom(long roomId, RoomBean roomBean) {
        // ConcurrentHashMap rejects null values, so a null bean is turned into removal of the id.
        if (roomBean == null) {
            rooms.remove(roomId);
        } else {
            rooms.put(roomId, roomBean);
        }
    }

    public void removeRoom(long roomId) {
        rooms.remove(roomId);
    }

    public void clear() {
        rooms.clear();
    }
}
