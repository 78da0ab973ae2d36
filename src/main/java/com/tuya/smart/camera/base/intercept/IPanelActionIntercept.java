package com.tuya.smart.camera.base.intercept;

/** IPanelActionIntercept: camera contract, implemented by TemporaryUserIntercept.java; members are the ones the code calls or overrides. */
public interface IPanelActionIntercept {

    void interceptAction(String actionTag, InterceptCallback callback);
}
