package com.tuya.smart.optimus.security.base.api.bean.armed;

/**
 * Security information of a home (server object).
 */
public class HomeInfoBean {
}
