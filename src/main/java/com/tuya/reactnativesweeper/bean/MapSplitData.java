// What a room edit of the sweeper map sends: the edit type and, per room, its id ("pixel") and the split
// line's points.
package com.tuya.reactnativesweeper.bean;

import android.graphics.Point;

import java.util.List;

public class MapSplitData {

    private int type;
    private List<SplitData> data;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<SplitData> data) {
        this.data = data;
    }

    public static class SplitData {
        private String pixel;
        private List<Point> points;

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public void setPoints(List<Point> points) {
            this.points = points;
        }
    }
}
