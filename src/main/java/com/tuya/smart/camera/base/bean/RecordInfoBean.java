/*
 * Holds a day's SD-card record answer; count and items are set separately, so count is never
 * computed from items, and items stays null until it is set.
 */
package com.tuya.smart.camera.base.bean;

import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import java.util.List;

/** SD-card record list of one day: count and time pieces. */
public class RecordInfoBean {

    private int count;
    private List<TimePieceBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TimePieceBean> getItems() {
        return items;
    }

    public void setItems(List<TimePieceBean> items) {
        this.items = items;
    }
}
