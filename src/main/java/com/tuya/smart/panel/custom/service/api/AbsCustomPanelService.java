package com.tuya.smart.panel.custom.service.api;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.common.light.DealHandler;

/** Custom panel service: supplies a click-check handler and reloads its config. */
public abstract class AbsCustomPanelService extends BaseFragment2 {
    /** Reloads the custom panel configuration. */
    public abstract void reloadConfig();

    /** The handler to put first in the panel-open chain, or null. */
    public abstract DealHandler getClickCheckHandler();
}
