package com.tuya.smart.homepage.event;

/** DpControlEvent: written from its callers in this repo; holds only the members they use (first pass). */
public interface DpControlEvent {
}
