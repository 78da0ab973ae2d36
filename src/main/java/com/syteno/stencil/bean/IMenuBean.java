// Data of one menu row: title, subtitle, click flag ("1" = clickable), target (route or action id),
// tag, switch mode, looks (sizes, colours, icon) and an optional payload.
package com.syteno.stencil.bean;

/**
 * Holds one menu row's data. MenuBean.setData copies its tag, title, subtitle and item content
 * description into a MenuBean, and only into fields that are still null there; the other fields
 * stay here and are read through getData().
 */
public class IMenuBean {

    /** Kind of row. */
    public enum MenuTypeEnum {
        NORMAL,
        SUBHEADING
    }

    private String title;
    /**
     * 0 when no resource is given, which is the case for the no-argument and String-title
     * constructors; only the int-title constructor sets it.
     */
    private int titleRes;
    private String subTitle;
    private String click;
    private String target;
    private String tag;
    private String needToken;
    /**
     * -1 marks "no switch"; MenuBean uses the same starting value, so both read alike when nothing
     * is set.
     */
    private int switchMode = -1;
    private int titleSize;
    /**
     * -1 marks an unset colour here, while MenuBean treats 0 as unset, so a copied -1 has to be
     * handled as unset too.
     */
    private int titleColor = -1;
    private int subTitleColor = -1;
    private int iconResId;
    private String itemContentDesc;
    /**
     * Boxed Float, so a row with no order stays null instead of reading as 0.0.
     */
    private Float order;
    private Object data;
    /**
     * Rows default to NORMAL; only an explicit set makes a row a SUBHEADING.
     */
    private MenuTypeEnum menuTypeEnum = MenuTypeEnum.NORMAL;

    public IMenuBean() {
    }

    /**
     * Leaves titleRes at 0 and tag at null, so MenuBean.setData copies a null tag from a row built
     * this way.
     */
    public IMenuBean(String title, String subTitle, String click, String target) {
        this.title = title;
        this.subTitle = subTitle;
        this.click = click;
        this.target = target;
    }

    /**
     * Title given as a string resource; it is resolved by the views that show the row. The last
     * argument is the row's tag, the action its screen switches on ("nick", "unit", "timeZone").
     */
    public IMenuBean(int titleRes, String subTitle, String click, String tag) {
        // title stays null here, so MenuBean.setData copies a null title; titleRes is not copied
        // by it, and the views have to resolve it themselves.
        this.titleRes = titleRes;
        this.subTitle = subTitle;
        this.click = click;
        this.tag = tag;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getTitleRes() { return titleRes; }
    public void setTitleRes(int titleRes) { this.titleRes = titleRes; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    /**
     * Raw flag as parsed; null or any value other than "1", for example "true" or "0", makes
     * isClick() false.
     */
    public String getClick() { return click; }
    public void setClick(String click) { this.click = click; }
    /** True when the click flag is "1". */
    public boolean isClick() { return "1".equals(click); }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getNeedToken() { return needToken; }
    public void setNeedToken(String needToken) { this.needToken = needToken; }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getSubTitleColor() { return subTitleColor; }
    public void setSubTitleColor(int subTitleColor) { this.subTitleColor = subTitleColor; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public String getItemContentDesc() { return itemContentDesc; }
    public void setItemContentDesc(String itemContentDesc) { this.itemContentDesc = itemContentDesc; }
    /**
     * Unlike itemContentDesc, MenuBean.setData does not copy this, so it is reached only through
     * getData().
     */
    private String subTitleContentDesc;
    public String getSubTitleContentDesc() { return subTitleContentDesc; }
    public void setSubTitleContentDesc(String subTitleContentDesc) { this.subTitleContentDesc = subTitleContentDesc; }
    public Float getOrder() { return order; }
    public void setOrder(Float order) { this.order = order; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
    public MenuTypeEnum getMenuTypeEnum() { return menuTypeEnum; }
    public void setMenuTypeEnum(MenuTypeEnum menuTypeEnum) { this.menuTypeEnum = menuTypeEnum; }
}
