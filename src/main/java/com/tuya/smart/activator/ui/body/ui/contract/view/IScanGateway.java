package com.tuya.smart.activator.ui.body.ui.contract.view;

/** The page that searches gateways on the local network. */
public interface IScanGateway {
    /** Whether the page is still in front. */
    boolean getRunningState();

    void finishActivity();
}
