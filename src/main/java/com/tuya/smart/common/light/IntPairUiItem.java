/*
 * List-item bean holding two ints, open both as public fields and through getters and setters;
 * both are 0 until set.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

public class IntPairUiItem implements IUIItemBean {
    public int firstValue;
    public int secondValue;

    public int getSecondValue() {
        return secondValue;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }
}
