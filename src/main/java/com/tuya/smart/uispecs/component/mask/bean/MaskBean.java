// One guide mask: its layout and whether tapping outside dismisses it.
package com.tuya.smart.uispecs.component.mask.bean;

public class MaskBean {

    private final int layoutId;
    private final boolean cancelable;

    public MaskBean(int layoutId, boolean cancelable) {
        this.layoutId = layoutId;
        this.cancelable = cancelable;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
