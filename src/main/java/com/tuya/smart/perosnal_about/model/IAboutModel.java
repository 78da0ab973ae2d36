package com.tuya.smart.perosnal_about.model;

/** IAboutModel: interface that its callers use. */
public interface IAboutModel {
}
