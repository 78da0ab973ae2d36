package com.tuya.smart.family.model;

/** IAddFamilyModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IAddFamilyModel {
}
