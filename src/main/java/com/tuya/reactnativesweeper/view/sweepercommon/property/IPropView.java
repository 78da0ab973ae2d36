// The view of the rooms' property icons on the sweeper map, redrawn when the rooms or their order change.
package com.tuya.reactnativesweeper.view.sweepercommon.property;

public interface IPropView {
    void refresh();
}
