package com.tuya.smart.appshell.config;

/**
 * One entry of tab_config.json: tab name, ITabGetter class name, optional URL, and the tab's
 * position among the shown tabs (set by TabManager).
 */
public class TabConfig {
    public String name;
    public String tabGetter;
    public String url;
    public int index = -1;
}
