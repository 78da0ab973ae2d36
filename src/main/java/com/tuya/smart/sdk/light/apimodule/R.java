package com.tuya.smart.sdk.light.apimodule;

public final class R {

    public static final class bool {
        public static final int is_need_blemesh_support =  com.tuya.smart.light.home.sdk.R.bool.is_need_blemesh_support;
    }

    public static final class string {
        public static final int app_name =  com.tuya.smart.light.home.sdk.R.string.app_name;
    }
}
