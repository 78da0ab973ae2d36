// SDK event bus event: a scene was (or was not) created from a panel; the open panel tells its page.
package com.tuya.smart.common.light;

public class SceneCreateEvent {
    public boolean createScene;

    public SceneCreateEvent(boolean createScene) {
        this.createScene = createScene;
    }
}
