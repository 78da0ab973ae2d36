package com.tuya.smart.family.view;

/** IMapView: written from its callers in this repo; holds only the members they use (first pass). */
public interface IMapView {
}
