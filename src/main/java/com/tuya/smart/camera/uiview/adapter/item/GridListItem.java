/*
 * Holds the third-party control entries and theme id for one grid row. It keeps NormaItem's
 * updateValues, so the grid changes only through the setters or the list itself.
 */
package com.tuya.smart.camera.uiview.adapter.item;

import com.tuya.smart.camera.uiview.bean.ThirdControlBean;

import java.util.ArrayList;

/** Row that shows a grid of third-party control entries, drawn with a theme id. */
public class GridListItem extends NormaItem {

    /**
     * Starts empty, not null. setList stores the caller's list reference as given, so later edits
     * to that list show in this row.
     */
    public ArrayList<ThirdControlBean> list = new ArrayList<>();
    public int curThemeId;

    public GridListItem() {
    }

    public GridListItem(String id) {
        this.id = id;
    }

    public ArrayList<ThirdControlBean> getList() {
        return list;
    }

    public void setList(ArrayList<ThirdControlBean> list) {
        this.list = list;
    }

    public int getCurThemeId() {
        return curThemeId;
    }

    public void setCurThemeId(int curThemeId) {
        this.curThemeId = curThemeId;
    }
}
