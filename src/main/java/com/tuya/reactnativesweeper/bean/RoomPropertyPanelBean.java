package com.tuya.reactnativesweeper.bean;

import java.util.List;

/**
 * Room properties shown on the sweeper map, as sent by the panel: per room, a list of typed values
 * (for example type "uri" with an icon address).
 */
public class RoomPropertyPanelBean {

    private String roomId;
    private List<RoomPropertyBean> roomProperty;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }

    /**
     * One property of a room: its type and value.
     */
    public static class RoomPropertyBean {
        private String propertyType;
        private String value;

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
