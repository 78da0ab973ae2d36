// Content bean of a single choice page.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeSingleChooseBean extends AbsContentTypeViewBean {

    private String[] items;
    /**
     * Starts at 0, so the first item counts as chosen unless set otherwise.
     */
    private int chooseItem;

    public String[] getItems() { return items; }
    public void setItems(String[] items) { this.items = items; }
    public int getChooseItem() { return chooseItem; }
    public void setChooseItem(int chooseItem) { this.chooseItem = chooseItem; }
}
