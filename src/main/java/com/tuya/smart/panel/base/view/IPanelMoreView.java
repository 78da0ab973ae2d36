// The panel "more" screen as its presenter drives it: the menu rows, the title after a rename, and closing.
package com.tuya.smart.panel.base.view;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

public interface IPanelMoreView {
    void updateMenuList(List<IUIItemBean> items);

    void updateTitle(String title);

    void finishActivity();
}
