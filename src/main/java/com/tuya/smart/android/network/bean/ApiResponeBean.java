package com.tuya.smart.android.network.bean;

/** One API answer inside a batched home detail answer (passed to interceptors). */
public class ApiResponeBean {
}
