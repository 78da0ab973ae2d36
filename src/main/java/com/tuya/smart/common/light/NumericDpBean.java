/*
 * Wraps a numeric data point parse bean for display and exposes its range, step, scale, unit and
 * name. The current value is cached as an int at construction, so later changes in the bean are
 * not seen through getCurValue.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.bean.INumDpParseBean;

public class NumericDpBean extends BeanWrapper<INumDpParseBean> {
    public int curValue = 0;

    public NumericDpBean(String title, INumDpParseBean bean) {
        super(title, bean);
        // A non-null bean is needed here. getDpValueText and getDpName return empty text for a
        // null bean, but the other getters would throw.
        curValue = (int) bean.getCurDpValue();
    }

    public String getDpValueText(int value) {
        return bean == null ? "" : bean.getDps(value);
    }

    public int getCurValue() {
        return curValue;
    }

    public int getScale() {
        return bean.getScale();
    }

    public String getDpName() {
        return bean != null ? bean.getName()  : "";
    }

    public String getUnit() {
        return bean.getUnit();
    }

    public int getMin() {
        return bean.getMin();
    }

    public int getMax() {
        return bean.getMax();
    }

    public int getStep() {
        return bean.getStep();
    }
}
