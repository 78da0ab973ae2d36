package com.tuya.smart.camera.uiview.adapter.item;

/** Base settings row: id, title, subtitle, clickability and its place (LOCATE) within a grouped block. */
public abstract class NormaItem implements IDisplayableItem {

    /** Switch state of an item; ButtonMessageItem.CHECK_STATUS and CheckClickItem.CHECK_STATUS name this one enum. */
    public enum CHECK_STATUS { NONE, ON, OFF }

    /** Place of a row inside its block; SINGLE is a block of one row. */
    public enum LOCATE {
        START, MIDDLE, END, SINGLE
    }

    public String id;
    public String title;
    public String subTitle;
    public LOCATE locate;
    public boolean clickable = true;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public LOCATE getLocate() {
        return locate;
    }

    public void setLocate(LOCATE locate) {
        this.locate = locate;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** By default a row takes no value updates. */
    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
