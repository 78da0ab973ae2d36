package com.tuya.smart.uispec.list.operate;

/**
 * Work a delegate applies to each row holder it binds (for example attaching click listeners).
 */
public interface IOperator<H> {

    void operate(H holder);
}
