package com.tuya.smart.commonbiz.bean;

import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;
import java.util.Map;

/**
 * A device's data points parsed for its card: the quick-operation dps, the display dps and the
 * main switch.
 */
public interface IClientParseBean {
    /** Parses again from new product data and values. */
    void update(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpNames);

    /** True when the card has quick-operation dps. */
    boolean hasDpOperate();

    /** 0 = no switch dp, 1 = on, 2 = off. */
    int getSwitchStatus();

    /** The main switch dp, or null. */
    IDpParseBean getSwitchDpParseBean();

    List<IDpParseBean> getDpParseBeanList();

    List<IDpDisplayBean> getDpDisplayBeanList();
}
