/*
 * Builds the night vision option list that the camera's mode picker shows. Each option gets its id
 * and a title read from the camera module's string resources through the app context. Every call
 * builds a new list.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.stencil.bean.PanelMenuBean;
import com.tuya.smart.ipc.old.panelmore.R;

import java.util.ArrayList;

/** The night vision modes a camera's mode picker lists: auto (id 0), on (id 4) and off (id 2). */
public final class PanelMenuUtil {

    private PanelMenuUtil() {
    }

    /**
     * List order is display order and is not id order: the second entry, "on", carries id 4.
     */
    public static ArrayList<PanelMenuBean> getPanelMenus() {
        Context context = AppInfoUtils.getContext();
        ArrayList<PanelMenuBean> menus = new ArrayList<>();
        menus.add(menu(0, context.getString(R.string.ipc_basic_night_vision_auto)));
        menus.add(menu(4, context.getString(R.string.ipc_basic_night_vision_on)));
        menus.add(menu(2, context.getString(R.string.ipc_basic_night_vision_off)));
        return menus;
    }

    private static PanelMenuBean menu(int id, String title) {
        PanelMenuBean bean = new PanelMenuBean();
        bean.setId(id);
        bean.setTitle(title);
        return bean;
    }
}
