package com.tuya.reactnativesweeper.view.sweepercommon.property.icon;

/**
 * Told when the room property icons have been loaded (the loader calls onComplete).
 */
public interface ILoadIconBitmap {
    void onIconLoaded();

    default void onComplete() {
        onIconLoaded();
    }
}
