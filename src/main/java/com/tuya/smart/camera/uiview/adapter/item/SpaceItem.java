/*
 * Implements IDisplayableItem directly rather than extending NormaItem, so it carries only an id.
 * updateValues ignores its input and returns false.
 */
package com.tuya.smart.camera.uiview.adapter.item;

/** Empty gap between blocks of rows. */
public class SpaceItem implements IDisplayableItem {

    public String id;

    public SpaceItem() {
    }

    public SpaceItem(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
