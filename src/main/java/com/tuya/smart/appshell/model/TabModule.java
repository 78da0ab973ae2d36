package com.tuya.smart.appshell.model;

import com.tuya.smart.appshell.config.TabConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of tab_config.json: the tabs in order and the name of the tab selected at start.
 */
public class TabModule {
    public List<TabConfig> tabList = new ArrayList<>();
    public String defaultSelect;
}
