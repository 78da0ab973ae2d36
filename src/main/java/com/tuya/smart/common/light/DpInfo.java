/*
 * Holds a data point's numeric id, code and name together with its list of integer values, in
 * final fields read through getters.
 */
package com.tuya.smart.common.light;

import java.util.List;

public class DpInfo {
    public final int           dpId;
    public final String        dpCode;
    public final String        dpName;
    public final List<Integer> dpValues;

    public DpInfo(int dpId, String dpCode, String dpName, List<Integer> dpValues) {
        this.dpId = dpId;
        this.dpCode = dpCode;
        this.dpName = dpName;
        // The list reference is stored as passed, not copied, so later changes the caller makes
        // are visible through getDpValues.
        this.dpValues = dpValues;
    }

    public int getDpId() {
        return this.dpId;
    }

    public String getDpCode() {
        return this.dpCode;
    }

    public String getDpName() {
        return this.dpName;
    }

    public List<Integer> getDpValues() {
        return this.dpValues;
    }
}
