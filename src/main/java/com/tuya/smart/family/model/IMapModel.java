package com.tuya.smart.family.model;

/** IMapModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IMapModel {
}
