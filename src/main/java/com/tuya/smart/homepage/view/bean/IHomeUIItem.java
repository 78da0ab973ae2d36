package com.tuya.smart.homepage.view.bean;

/** IHomeUIItem: written from its callers in this repo; holds only the members they use (first pass). */
public interface IHomeUIItem {
}
