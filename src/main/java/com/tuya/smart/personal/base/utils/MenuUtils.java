package com.tuya.smart.personal.base.utils;

import android.text.TextUtils;

import com.syteno.stencil.bean.BorderBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns grouped menu items (IMenuBean) into the rows the menu lists show (MenuBean): each row
 * takes the item's texts, target URI, icon, switch mode and title style; rows inside a group are
 * split by a thin inset line and the last row of a group by a full-width line.
 */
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

    /** Builds the rows; changer (may be null) is called for every row. Null items are skipped. */
    public static List<MenuBean> toMenuBeans(List<? extends List<IMenuBean>> groups, ChangeToMenuBeans changer) {
        List<MenuBean> rows = new ArrayList<>();
        if (groups == null) {
            return rows;
        }
        for (List<IMenuBean> group : groups) {
            if (group == null) {
                continue;
            }
            List<MenuBean> groupRows = new ArrayList<>();
            for (IMenuBean item : group) {
                if (item == null) {
                    continue;
                }
                MenuBean row = toMenuBean(item);
                row.setBorderBean(BorderBean.thinMiddle());
                if (changer != null) {
                    changer.changeToMenuBean(row, item);
                }
                groupRows.add(row);
            }
            if (!groupRows.isEmpty()) {
                groupRows.get(groupRows.size() - 1).setBorderBean(BorderBean.middle());
            }
            rows.addAll(groupRows);
        }
        return rows;
    }

    /** One row from one item. */
    public static MenuBean toMenuBean(IMenuBean item) {
        MenuBean row = new MenuBean();
        row.setData(item);
        if (!TextUtils.isEmpty(item.getTarget())) {
            row.setUri(item.getTarget());
        }
        row.setIconResId(item.getIconResId());
        row.setSwitchMode(item.getSwitchMode());
        row.setTitleSize(item.getTitleSize());
        row.setTitleColor(item.getTitleColor());
        return row;
    }
}
