/*
 * Finds the function schema entry whose standard code matches the requested one and turns that
 * entry's strategy code into a conversion strategy through StandardStrategyMapping.
 */
package com.tuya.sdk.device.standardproduct;

import com.tuya.sdk.device.standardproduct.strategies.IFunctionStrategy;
import com.tuya.smart.sdk.bean.ProductStandardConfig;

public class StandardFunctionStrategySelector {

    public static final String TAG = "Standard-StrategySelector";

    /**
     * Returns the strategy of the first matching entry in list order, or null when no entry
     * matches or its code is unmapped.
     */
    public static IFunctionStrategy selectFunctionSelector(ProductStandardConfig productStandardConfig, String standardCode) {
        for (ProductStandardConfig.FunctionSchemaBean functionSchemaBean : productStandardConfig.functionSchemaList) {
            if (functionSchemaBean.standardCode.equals(standardCode)) {
                return StandardStrategyMapping.strategyCodeToStrategy(functionSchemaBean.strategyCode);
            }
        }
        return null;
    }

}
