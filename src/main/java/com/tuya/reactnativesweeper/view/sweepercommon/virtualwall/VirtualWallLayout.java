// The sweeper map's virtual wall layer, moved with the map.
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.util.AttributeSet;

import com.tuya.reactnativesweeper.view.sweepercommon.MatrixLayout;

public class VirtualWallLayout extends MatrixLayout {

    public VirtualWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
