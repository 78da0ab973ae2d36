/*
 * Stand-in for the Mist template engine's template request (a UI renderer that no registry serves), written
 * from the app's callers.
 */
package com.tuya.android.mist.api;

public class TemplateModel {

    private final String name;

    public TemplateModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
