// The sweeper map's rooms by their colours (#rrggbb in RoomColorInfo): the room drawn in a colour (its normal or
// highlight colour), the colour a picked room shows in (its highlight colour), and the map's colours as drawn.
package com.tuya.smart.common.light;

import android.graphics.Color;
import android.util.Pair;

import com.tuya.reactnativesweeper.bean.RoomColorInfo;

import java.util.HashMap;
import java.util.Map;

public final class RoomColorUtils {

    private RoomColorUtils() {
    }

    /** The first room (id, colours) drawn in color, or null. */
    public static Pair<String, RoomColorInfo> findRoomByColor(int color, Map<String, RoomColorInfo> rooms) {
        for (Map.Entry<String, RoomColorInfo> room : rooms.entrySet()) {
            RoomColorInfo info = room.getValue();
            if (color == Color.parseColor(info.getNormalColor()) || color == Color.parseColor(info.getHighlightColor())) {
                return new Pair<>(room.getKey(), info);
            }
        }
        return null;
    }

    /** The highlight colour of the room drawn in color, or null. */
    public static Integer getRoomColor(int color, Map<String, RoomColorInfo> rooms) {
        Pair<String, RoomColorInfo> room = findRoomByColor(color, rooms);
        return room == null ? null : Color.parseColor(room.second.getHighlightColor());
    }

    /** Each room's colour on the map, drawn as it is. */
    public static Map<Integer, Integer> buildColorMap(Map<String, RoomColorInfo> rooms) {
        Map<Integer, Integer> colors = new HashMap<>();
        for (RoomColorInfo info : rooms.values()) {
            int normal = Color.parseColor(info.getNormalColor());
            colors.put(normal, normal);
        }
        return colors;
    }
}
