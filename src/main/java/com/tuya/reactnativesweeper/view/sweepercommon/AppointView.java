// The sweeper map's appointed-point marker: a map layer drawn through the map's matrix.
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.util.AttributeSet;

public class AppointView extends MatrixLayout {

    public AppointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
