package com.tuya.smart.homepage.api;

/** ISecurityApiPresenter: written from its callers in this repo; holds only the members they use (first pass). */
public interface ISecurityApiPresenter {
}
