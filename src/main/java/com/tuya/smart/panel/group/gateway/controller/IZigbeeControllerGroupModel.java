package com.tuya.smart.panel.group.gateway.controller;

import java.util.List;

/** IZigbeeControllerGroupModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IZigbeeControllerGroupModel {
    void addGroupDevices(String arg0, String arg1, List<String> arg2);
    void createGroup(long arg0, String arg1, List<String> arg2, String arg3);
    void queryGroupDevices(long arg0, String arg1, String arg2, String arg3);
    void removeGroupDevices(String arg0, String arg1, List<String> arg2);
}
