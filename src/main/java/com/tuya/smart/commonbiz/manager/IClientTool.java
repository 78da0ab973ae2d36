package com.tuya.smart.commonbiz.manager;

import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;

/**
 * Adapts one kind of client (device or group bean B) for the home list: its id, its parsed data
 * points, and status listeners L.
 */
public interface IClientTool<B, L> {
    String getDevId(B bean);

    ClientParseBean toClientParseBean(B bean);

    void updateClientBean(IClientParseBean clientParseBean, B bean);

    void addListener(L listener);

    void removeListener(L listener);
}
