package com.tuya.smart.message.base.utils;

import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Menu row building for the message pages (same rules as personal.base.utils.MenuUtils). */
public class MenuUtils {

    public static List<MenuBean> toMenuBeans(List<? extends List<IMenuBean>> groups) {
        return com.tuya.smart.personal.base.utils.MenuUtils.toMenuBeans(groups, null);
    }
}
