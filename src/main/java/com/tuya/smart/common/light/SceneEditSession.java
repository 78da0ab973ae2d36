package com.tuya.smart.common.light;

/**
 * The scene editor's session: the scene being created or edited, kept as SceneCacheManager's
 * current scene while the editor and its condition and action pages are open.
 */
public final class SceneEditSession {

    private SceneEditSession() {
    }

    /** Ends the session: no scene is being edited any more. */
    public static void clear() {
        SceneCacheManager.getInstance().setCurrentScene(null);
    }
}
