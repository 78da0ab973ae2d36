package com.tuya.smart.homepage.trigger.api.listener;

/** ITabChangedListener: written from its callers in this repo; holds only the members they use (first pass). */
public interface ITabChangedListener {
}
