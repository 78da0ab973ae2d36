package com.tuya.smart.scene.action.view;

import java.util.List;
import com.syteno.stencil.bean.MenuBean;

/**
 * A list of device functions (or conditions) to choose from.
 */
public interface IFuncListView {
    void showAttentionToast(String message);

    void showToast(String message);

    void finishActivity();

    void updateList(List<MenuBean> menuBeans);
}
