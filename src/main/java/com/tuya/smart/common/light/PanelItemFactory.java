/*
 * Builds list items for a panel settings list. Each static method creates a new item and copies
 * only the given arguments in through setters or the constructor. Fields not passed are left as
 * the item's constructor sets them. The methods share no state, so they can be called in any
 * order.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

public final class PanelItemFactory {
    /**
     * Creates a button-message item with id, title, text, location, status and checked state.
     * Visibility is not set.
     */
    public static ButtonMessageItem createButtonMessageItem(String id, String title, String text, NormaItem.LOCATE locate, ButtonMessageItem.CHECK_STATUS status, boolean checked) {
        ButtonMessageItem item = new ButtonMessageItem();
        item.setId(id);
        item.setTitle(title);
        item.setText(text);
        item.setLocation(locate);
        item.setStatus(status);
        item.setChecked(checked);
        return item;
    }

    /**
     * Same as the six-argument overload below, plus an explicit visibility flag. Use this one when
     * the row must start hidden or shown on purpose.
     */
    public static CheckClickItem createCheckClickItem(String id, String title, String text, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS status, boolean checked, boolean visible) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setText(text);
        item.setLocation(locate);
        item.setStatus(status);
        item.setChecked(checked);
        item.setVisible(visible);
        return item;
    }

    /**
     * Sets no text, only id, title, location and the switch's state (the callers pass the function's on state).
     */
    public static NormalListItem createNormalItem(String id, String title, NormaItem.LOCATE locate, boolean visible) {
        NormalListItem item = new NormalListItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocation(locate);
        item.setChecked(visible);
        return item;
    }

    /**
     * Id and title go through the SimpleItem constructor rather than setters.
     */
    public static SimpleItem createSimpleItem(String id, String title) {
        SimpleItem item = new SimpleItem(id, title);
        return item;
    }

    /**
     * Only id and title are set, so location and checked state keep their defaults.
     */
    public static TextItem2 createTextItem(String id, String title) {
        TextItem2 item = new TextItem2();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    /**
     * Despite the method name, it returns a BooleanItem carrying location and checked state; no
     * text is set.
     */
    public static BooleanItem createLocateItem(String id, String title, NormaItem.LOCATE locate, boolean checked) {
        BooleanItem item = new BooleanItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocation(locate);
        item.setChecked(checked);
        return item;
    }

    /**
     * Leaves visibility at the CheckClickItem default, unlike the seven-argument overload.
     */
    public static CheckClickItem createCheckClickItem(String id, String title, String text, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS status, boolean checked) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setText(text);
        item.setLocation(locate);
        item.setStatus(status);
        item.setChecked(checked);
        return item;
    }

    /**
     * The title is passed as a String to the SimpleDisplayItem2 constructor.
     */
    public static SimpleDisplayItem2 createLabelItem(String id, String title) {
        SimpleDisplayItem2 item = new SimpleDisplayItem2(id, title);
        return item;
    }

    /**
     * The title here is an int, passed as is to SimpleDisplayItem's constructor.
     */
    public static SimpleDisplayItem createIntItem(String id, int title) {
        SimpleDisplayItem item = new SimpleDisplayItem(id, title);
        return item;
    }

}
