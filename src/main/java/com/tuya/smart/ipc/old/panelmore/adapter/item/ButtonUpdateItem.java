package com.tuya.smart.ipc.old.panelmore.adapter.item;

/**
 * A fixed button entry with id, label and color; updateValues always returns false and changes
 * nothing, so these fields are only ever set directly.
 */
public class ButtonUpdateItem implements IDisplayableItem {

    /**
     * Button的颜色
     */
    public enum ButtonColor {
        BLACK, BLUE
    }

    public String id;
    public ButtonColor color;
    public String label;

    public String getLabel() { return label; }

    @Override
    public String getId() {
        return id;
    }

    public ButtonColor getColor() {
        return color;
    }

    @Override
    public boolean updateValues(Object[] obj) {
        return false;
    }
}
