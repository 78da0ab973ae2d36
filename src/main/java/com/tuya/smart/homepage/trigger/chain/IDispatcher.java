package com.tuya.smart.homepage.trigger.chain;

/** IDispatcher: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDispatcher {
}
