// The sweeper map's sticker layer (forbidden and sweep areas), moved with the map; it keeps the robot's
// current point on screen.
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.tuya.reactnativesweeper.view.sweepercommon.MatrixLayout;

public class StickerLayout extends MatrixLayout {

    public PointF currentPoint;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPoint(PointF point) {
        currentPoint = point;
    }
}
