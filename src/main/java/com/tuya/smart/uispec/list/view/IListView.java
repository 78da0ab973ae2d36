package com.tuya.smart.uispec.list.view;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/**
 * A screen or helper showing a delegate list; updateData replaces the shown items.
 */
public interface IListView {
    void updateData(List<IUIItemBean> dataSet);
}
