package com.tuya.smart.camera.base.func;

import com.tuya.smart.android.common.utils.SafeHandler;

/** IPanelFunc: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IPanelFunc {

    Object createControlBean();

    Object getControlFuncBean();

    boolean getId();

    boolean getSuffix();

    void onClick(String p0, SafeHandler p1);

    void sendPreviewMessage(String p0, SafeHandler p1);
}
