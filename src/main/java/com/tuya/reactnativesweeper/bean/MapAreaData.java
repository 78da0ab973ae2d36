// An area drawn on the sweeper map (a no-go zone, a zone to clean...): its corners, type, box and label.
package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.List;

public class MapAreaData {
    public List<PointF> points;
    /** The area's kind; 3 is shown in red by default. */
    public int type;
    public MapAreaBoxBean box;
    public MapAreaContentBean content;

    public List<PointF> getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    public MapAreaBoxBean getBox() {
        return box;
    }

    public MapAreaContentBean getContent() {
        return content;
    }
}
