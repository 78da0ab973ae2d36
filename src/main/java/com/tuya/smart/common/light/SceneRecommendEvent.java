package com.tuya.smart.common.light;

/**
 * Bus event: conditions and tasks of the edited scene were filled from a recommendation. Holds a
 * position.
 */
public class SceneRecommendEvent {
    private final int position;

    public SceneRecommendEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
