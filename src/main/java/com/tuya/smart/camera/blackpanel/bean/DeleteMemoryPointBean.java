package com.tuya.smart.camera.blackpanel.bean;

import java.util.List;

/** Request to delete PTZ memory points: type and the points (their count and the points). */
public class DeleteMemoryPointBean {

    private int type;
    private DeletePointData data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DeletePointData getData() {
        return data;
    }

    public void setData(DeletePointData data) {
        this.data = data;
    }

    /** The points to delete and their count. */
    public static class DeletePointData {

        private int num;
        private List<MemoryPointData> sets;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<MemoryPointData> getSets() {
            return sets;
        }

        public void setSets(List<MemoryPointData> sets) {
            this.sets = sets;
        }
    }
}
