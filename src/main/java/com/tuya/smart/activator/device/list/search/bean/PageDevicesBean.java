package com.tuya.smart.activator.device.list.search.bean;

/** One page of the product search answer ("tuya.m.product.info.app.search"). */
public class PageDevicesBean {
}
