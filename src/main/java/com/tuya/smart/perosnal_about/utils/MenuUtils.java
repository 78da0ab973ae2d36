package com.tuya.smart.perosnal_about.utils;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Menu row building for the about page (same rules as personal.base.utils.MenuUtils). */
public final class MenuUtils {

    /** Lets a caller adjust each row after it is built from its item. */
    public interface ChangeToMenuBeans {
        void changeToMenuBean(MenuBean bean, IMenuBean menuBean);
    }

    private MenuUtils() {
    }

    public static List<MenuBean> toMenuBeans(List<? extends List<IMenuBean>> groups) {
        return toMenuBeans(groups, null);
    }

    public static List<MenuBean> toMenuBeans(List<? extends List<IMenuBean>> groups, ChangeToMenuBeans changer) {
        return com.tuya.smart.personal.base.utils.MenuUtils.toMenuBeans(groups,
                changer == null ? null : changer::changeToMenuBean);
    }
}
