/*
 * Process-wide singleton that looks up the family service once, at construction, and uses it to
 * resolve the current home id and a room id by room name.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.util.Pair;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.RoomBean;

public class FamilyRoomManager {

    public AbsFamilyService familyService;

    /**
     * The holder class loads on first reference from getInstance, so the service lookup runs only
     * then, once.
     */
    public static class InstanceHolder {
        public static final FamilyRoomManager INSTANCE = new FamilyRoomManager();
    }

    public static FamilyRoomManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public FamilyRoomManager() {
        familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    /**
     * Returns (homeId, roomId); both are 0 without a service, and roomId is also 0 when no room
     * matches roomName.
     */
    public Pair<Long, Long> getHomeAndRoomId(Activity activity, String roomName) {
        long homeId = 0L;
        long roomId = 0L;
        if (null != familyService) {
            homeId = familyService.getCurrentHomeId();
            RoomBean roomBean = familyService.getRoomBean(roomName);
            roomId = roomBean != null ? roomBean.getRoomId() : 0L;
        }
        return new Pair<>(homeId, roomId);
    }


}
