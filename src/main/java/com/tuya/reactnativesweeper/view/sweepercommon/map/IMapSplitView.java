// The sweeper map's split layer as its controller drives it: where the split line lies, and redraw.
package com.tuya.reactnativesweeper.view.sweepercommon.map;

public interface IMapSplitView {
    void updateLocation(float startX, float startY, float endX, float endY);

    void refresh();
}
