package com.tuya.smart.personal.ui.base.contract;

/** PersonCenterControllerContract: interface that its callers use. */
public interface PersonCenterControllerContract {
}
