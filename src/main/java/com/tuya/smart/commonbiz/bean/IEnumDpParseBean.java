package com.tuya.smart.commonbiz.bean;

import java.util.List;

/**
 * An enum data point with its allowed values.
 */
public interface IEnumDpParseBean extends IDpParseBean {
    /** The allowed values in schema order. */
    List<String> getRangList();
}
