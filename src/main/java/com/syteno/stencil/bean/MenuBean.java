// One row of a menu list as shown by the list adapters: its data (IMenuBean), texts, icon, switch
// state, border and accessibility descriptions.
package com.syteno.stencil.bean;

/**
 * Row model the adapters read. Its texts can be set directly, or filled from an IMenuBean through
 * setData.
 */
public class MenuBean {

    private IMenuBean data;
    private String tag;
    private String title;
    /**
     * CharSequence, so a subtitle set directly can carry styled text; one copied from IMenuBean is
     * a plain String.
     */
    private CharSequence subTitle;
    private String uri;
    private String icon;
    private int iconResId;
    /**
     * -1 means no switch, matching IMenuBean's unset value.
     */
    private int switchMode = -1;
    private boolean disable;
    private int titleSize;
    // 0 is unset (SpecificLangAdapter reads it so); -1, as IMenuBean's unset value copies in, too.
    private int titleColor;
    private String eventName;
    private BorderBean borderBean;
    private String itemContentDesc;
    private String subTitleContentDesc;
    private String switchBtnContentDesc;

    public IMenuBean getData() { return data; }
    /**
     * Fills only fields that are still null, so a value set before this call wins over the data's
     * value. A second setData does not replace texts copied by the first: after setData(a) with
     * title "A" and then setData(b) with title "B", the title stays "A". A null argument only
     * clears the data reference and keeps the copied texts.
     */
    public void setData(IMenuBean data) {
        this.data = data;
        if (data != null) {
            // Only tag, title, subTitle and itemContentDesc are copied. Switch mode, title size
            // and colour, and icon are not, so they must be set on this row as well.
            if (tag == null) {
                tag = data.getTag();
            }
            if (title == null) {
                title = data.getTitle();
            }
            if (subTitle == null) {
                subTitle = data.getSubTitle();
            }
            if (itemContentDesc == null) {
                itemContentDesc = data.getItemContentDesc();
            }
        }
    }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public CharSequence getSubTitle() { return subTitle; }
    public void setSubTitle(CharSequence subTitle) { this.subTitle = subTitle; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public boolean isDisable() { return disable; }
    public void setDisable(boolean disable) { this.disable = disable; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public BorderBean getBorderBean() { return borderBean; }
    public void setBorderBean(BorderBean borderBean) { this.borderBean = borderBean; }
    public String getItemContentDesc() { return itemContentDesc; }
    public void setItemContentDesc(String itemContentDesc) { this.itemContentDesc = itemContentDesc; }
    public String getSubTitleContentDesc() { return subTitleContentDesc; }
    public void setSubTitleContentDesc(String subTitleContentDesc) { this.subTitleContentDesc = subTitleContentDesc; }
    public String getSwitchBtnContentDesc() { return switchBtnContentDesc; }
    public void setSwitchBtnContentDesc(String switchBtnContentDesc) { this.switchBtnContentDesc = switchBtnContentDesc; }
}
