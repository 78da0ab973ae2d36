// The sweeper map's room split layer (a map view without one answers null for it).
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.view.View;

public class MapSplitView extends View {

    public MapSplitView(Context context) {
        super(context);
    }
}
