package com.tuya.smart.uispec.list.plug.text.switchbt;

import com.tuya.smart.common.light.CompoundButtonHolder;

/**
 * Told when the switch of a switch row changes; the item already holds the new state.
 */
public interface OnSwitchListener {
    void onSwitch(CompoundButtonHolder item);
}
