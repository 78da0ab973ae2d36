package com.tuya.smart.family.model;

/** IRoomSettingModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IRoomSettingModel {
}
