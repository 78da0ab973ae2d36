package com.tuya.smart.commonbiz.iconfont.bean;

/**
 * Response of the icon-font request (IconfontBusiness.requestCssTtf), read as JSON; no fields are
 * read by the app.
 */
public class CssTtfBean {
}
