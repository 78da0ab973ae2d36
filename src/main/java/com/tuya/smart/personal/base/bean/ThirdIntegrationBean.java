package com.tuya.smart.personal.base.bean;

/** ThirdIntegrationBean. */
public class ThirdIntegrationBean {
}
