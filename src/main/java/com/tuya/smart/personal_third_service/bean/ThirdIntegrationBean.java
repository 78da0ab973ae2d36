package com.tuya.smart.personal_third_service.bean;

/** ThirdIntegrationBean. */
public class ThirdIntegrationBean {
}
