package com.tuya.smart.scene.main.adapter.delegate;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

/**
 * Clicks on a scene card of the template list: the card and its "more" button.
 */
public interface OnCreateByTemplateItemListener {
    void onItemClick(int position, SmartSceneBean scene);

    void onMoreClick(SmartSceneBean scene);
}
