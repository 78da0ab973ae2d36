// A step of the connect flow that can be started and torn down.
package com.tuya.sdk.ble.service.api;

public interface IAction {
    void startAction();

    void destroyAction();
}
