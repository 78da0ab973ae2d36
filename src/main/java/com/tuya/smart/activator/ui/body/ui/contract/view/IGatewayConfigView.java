package com.tuya.smart.activator.ui.body.ui.contract.view;

/** The gateway pairing page; its presenter needs nothing from it beyond the type. */
public interface IGatewayConfigView {
}
