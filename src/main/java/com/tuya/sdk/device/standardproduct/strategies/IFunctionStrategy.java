package com.tuya.sdk.device.standardproduct.strategies;

import java.util.Map;

/** Converts the value of a standard function code into device dps, as set by a strategy value. */
public interface IFunctionStrategy {

    Map<String, Object> convert(String standardCode, Object value, String strategyValue);
}
