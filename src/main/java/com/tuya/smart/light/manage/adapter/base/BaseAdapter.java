package com.tuya.smart.light.manage.adapter.base;

/** BaseAdapter: written from its callers in this repo; holds only the members they use (first pass). */
public abstract class BaseAdapter {
}
