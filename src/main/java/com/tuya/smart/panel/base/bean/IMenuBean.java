// One row of the panel "more" menu: title, subtitle, click flag ("1" = clickable), target (a view id as text),
// order (sort key), tag (the row's config key), switch state, row kind and an optional payload.
package com.tuya.smart.panel.base.bean;

public class IMenuBean {

    /** Kind of row. */
    public enum MenuTypeEnum {
        NORMAL,
        SUBHEADING
    }

    private String title;
    private String subTitle;
    private String click;
    private String target;
    private Float order;
    private String tag;
    private Object data;
    private int switchMode = -1;
    private MenuTypeEnum menuTypeEnum = MenuTypeEnum.NORMAL;

    public IMenuBean(String title, String click, String target, Float order, String tag) {
        this(title, null, click, target, order, tag, null);
    }

    public IMenuBean(String title, String click, String target, Float order, String tag, Object data) {
        this(title, null, click, target, order, tag, data);
    }

    public IMenuBean(String title, String subTitle, String click, String target, Float order, String tag) {
        this(title, subTitle, click, target, order, tag, null);
    }

    public IMenuBean(String title, String subTitle, String click, String target, Float order, String tag, Object data) {
        this.title = title;
        this.subTitle = subTitle;
        this.click = click;
        this.target = target;
        this.order = order;
        this.tag = tag;
        this.data = data;
    }

    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getTarget() { return target; }
    public Float getOrder() { return order; }
    public String getTag() { return tag; }
    public Object getData() { return data; }
    /** True when the click flag is "1". */
    public boolean isClick() { return "1".equals(click); }
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public MenuTypeEnum getMenuTypeEnum() { return menuTypeEnum; }
    public void setMenuTypeEnum(MenuTypeEnum menuTypeEnum) { this.menuTypeEnum = menuTypeEnum; }
}
