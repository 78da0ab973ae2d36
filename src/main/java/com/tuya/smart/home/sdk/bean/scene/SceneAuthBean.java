/*
 * Pairs a scene's id, name, background and display color with a boolean auth flag, as a plain
 * serializable bean with getters and setters.
 */
package com.tuya.smart.home.sdk.bean.scene;

/** A scene and whether a member may run it. */
public class SceneAuthBean implements java.io.Serializable {

    private String id;
    private String name;
    private String background;
    private String displayColor;
    /**
     * Defaults to false, so a bean built without setting it reads as isAuth() == false.
     */
    private boolean auth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDisplayColor() {
        return displayColor;
    }

    public void setDisplayColor(String displayColor) {
        this.displayColor = displayColor;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
