// Told the sweeper map's new room bitmap (width by height cells).
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import android.graphics.Bitmap;

public interface ISweeperMapUpdateListener {
    void onMapUpdate(Bitmap bitmap, int width, int height);
}
