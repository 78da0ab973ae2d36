// The sweeper map's room property layer (a map view without one answers null for it).
package com.tuya.reactnativesweeper.view.sweepercommon.property;

import android.content.Context;
import android.view.View;

public class RoomPropertyView extends View {

    public RoomPropertyView(Context context) {
        super(context);
    }
}
