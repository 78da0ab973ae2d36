package com.tuya.smart.uispec.list.plug.text;

import com.tuya.smart.common.light.BaseUiItemBean;

/**
 * Told when a text row is clicked, with the row's item.
 */
public interface OnTextItemClickListener {
    void onItemClick(BaseUiItemBean item);
}
