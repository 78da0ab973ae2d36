// Divider style below a menu row: full-width middle line or inset thin middle line.
package com.syteno.stencil.bean;

public class BorderBean {

    private boolean middle;
    private boolean thinMiddle;

    public static BorderBean middle() {
        BorderBean bean = new BorderBean();
        bean.middle = true;
        return bean;
    }

    public static BorderBean thinMiddle() {
        BorderBean bean = new BorderBean();
        bean.thinMiddle = true;
        return bean;
    }

    public boolean isMiddle() { return middle; }
    public void setMiddle(boolean middle) { this.middle = middle; }
    public boolean isThinMiddle() { return thinMiddle; }
    public void setThinMiddle(boolean thinMiddle) { this.thinMiddle = thinMiddle; }
}
