package com.tuya.smart.scene.action.view;

/**
 * The screen that picks other smart scenes as actions.
 */
public interface IChooseSmartView {
    void finishActivity();
}
