package com.tuya.smart.homepage.device.list.api;

/** IClientListPresenter: written from its callers in this repo; holds only the members they use (first pass). */
public interface IClientListPresenter {
}
