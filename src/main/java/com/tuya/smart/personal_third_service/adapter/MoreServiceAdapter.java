package com.tuya.smart.personal_third_service.adapter;

/** MoreServiceAdapter. */
public class MoreServiceAdapter {
}
