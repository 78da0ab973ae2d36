package com.tuya.smart.camera.blackpanel.bean;

/** Request to add a PTZ memory point at the camera's current position: type and the point's name. */
public class MemoryPointAddRequest {

    private int type;
    private MemoryPointAdd data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MemoryPointAdd getData() {
        return data;
    }

    public void setData(MemoryPointAdd data) {
        this.data = data;
    }

    /** The name of the point to add. */
    public static class MemoryPointAdd {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
