package com.tuya.smart.panel.base.event;

/** IGeneralEvent: written from its callers in this repo; holds only the members they use (first pass). */
public interface IGeneralEvent {
}
