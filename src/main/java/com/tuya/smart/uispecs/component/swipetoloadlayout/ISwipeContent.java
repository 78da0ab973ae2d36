/*
 * Exposes the ViewGroup that an implementor currently shows as its list content.
 */
package com.tuya.smart.uispecs.component.swipetoloadlayout;

import android.view.ViewGroup;

public interface ISwipeContent {
    /**
     * 获取列表中真正展示的view
     *
     * @return 列表真正运用的的view
     */
    ViewGroup getCurrentContent();
}
