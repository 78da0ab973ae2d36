// The vision map's global layer; here only its listener of the map's first drawing (which its layers call).
package com.tuya.reactnativesweeper.view.visionmap.layer;

public final class VisionGlobalLayer {

    private VisionGlobalLayer() {
    }

    /** Told once, when the map has first been drawn. */
    public interface MapInitListener {
        void onMapInit();
    }
}
