package com.tuya.smart.panel.base.api;

/** IPanelMoreUseCase: written from its callers in this repo; holds only the members they use (first pass). */
public interface IPanelMoreUseCase {
}
