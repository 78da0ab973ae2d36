// Content bean of a colour palette page (colours as hex strings).
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypePaletteBean extends AbsContentTypeViewBean {

    private String[] colors;

    public String[] getColors() { return colors; }
    public void setColors(String[] colors) { this.colors = colors; }
}
