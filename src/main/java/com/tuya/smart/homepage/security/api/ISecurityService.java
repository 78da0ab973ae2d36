package com.tuya.smart.homepage.security.api;

/** ISecurityService: written from its callers in this repo; holds only the members they use (first pass). */
public interface ISecurityService {
    void removeVisibilityListener(VisibilityListener arg0);
}
