/*
 * Wraps grouped IMenuBean items into one flat list of MenuBean rows, choosing each row's border
 * from its position in its group so that groups show as separated.
 */
package com.tuya.smart.common.light;

import com.syteno.stencil.bean.BorderBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

public class MenuBeanConverter {

    public static ArrayList<MenuBean> toMenuBeansGrouped(ArrayList<ArrayList<IMenuBean>> beanList) {
        ArrayList<MenuBean> list = new ArrayList<>();
        int groupCount = beanList.size();
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            ArrayList<IMenuBean> group = beanList.get(groupIndex);
            int groupSize = group.size();
            for (int itemIndex = 0; itemIndex < groupSize; itemIndex++) {
                IMenuBean iMenuBean = group.get(itemIndex);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(iMenuBean);
                menuBean.setSwitchMode(iMenuBean.getSwitchMode());
                // Rows before the last in a group get the thin middle border, and a group's last
                // row gets the middle border unless it is in the final group, where it gets no
                // border. Example: groups of sizes 2 and 1 give thin, middle, then none.
                if (itemIndex != groupSize - 1) {
                    menuBean.setBorderBean(BorderBean.thinMiddle());
                } else {
                    if (groupIndex != groupCount - 1) {
                        menuBean.setBorderBean(BorderBean.middle());
                    }
                }
                list.add(menuBean);
            }
        }
        return list;
    }

    public static ArrayList<MenuBean> toMenuBeans(ArrayList<IMenuBean> beanList) {
        ArrayList<ArrayList<IMenuBean>> beanListList = new ArrayList<>();
        // A single list is treated as one group, so no row gets the middle border and the last row
        // gets none.
        beanListList.add(beanList);
        return toMenuBeansGrouped(beanListList);
    }

}
