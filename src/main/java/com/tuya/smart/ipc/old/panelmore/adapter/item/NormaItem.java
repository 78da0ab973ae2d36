/*
 * Common base for setting-list items, holding an id, a title, a location in the list and the enums
 * its subclasses share. It supplies getId for IDisplayableItem and leaves updateValues to each
 * subclass.
 */
package com.tuya.smart.ipc.old.panelmore.adapter.item;

public abstract class NormaItem implements IDisplayableItem {
    public String id;
    public String title;

    /** Switch state of an item; ButtonMessageItem.CHECK_STATUS and CheckClickItem.CHECK_STATUS name this one enum. */
    public enum CHECK_STATUS { NONE, ON, OFF }

    public enum LOCATE{
        START,MIDDLE,END,SINGLE
    }

    public LOCATE location;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public LOCATE getLocation() {
        return location;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocation(LOCATE location) {
        this.location = location;
    }
}
