package com.tuya.smart.personal_third_service.model;

/** MoreServiceModel. */
public class MoreServiceModel {
}
