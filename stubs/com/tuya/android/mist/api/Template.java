/*
 * Stand-in for the Mist template engine's template (a UI renderer that no registry serves), written from the
 * app's callers: a template's text and versions.
 */
package com.tuya.android.mist.api;

public class Template {
    public String id;
    public String file;
    public String data;
    public String engineVersion;
    public String publishVersion;
    public String version;
}
