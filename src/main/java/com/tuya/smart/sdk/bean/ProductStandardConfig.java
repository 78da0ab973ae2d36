package com.tuya.smart.sdk.bean;

import java.util.List;

/** Standard function schemas of a product: which strategy handles each standard code. */
public class ProductStandardConfig implements java.io.Serializable {

    public List<FunctionSchemaBean> functionSchemaList;

    /** One standard function: its standard code and the strategy code that handles it. */
    public static class FunctionSchemaBean implements java.io.Serializable {
        public String standardCode;
        public String strategyCode;
    }
}
