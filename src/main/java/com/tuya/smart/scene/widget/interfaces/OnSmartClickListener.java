package com.tuya.smart.scene.widget.interfaces;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

/**
 * Clicks on a scene card: the card body, its "more" button and its run button.
 */
public interface OnSmartClickListener {

    void onSceneClick(SmartSceneBean bean, int position);

    void onSceneMore(SmartSceneBean bean, int position);

    void onSceneExecute(SmartSceneBean bean, int position);
}
