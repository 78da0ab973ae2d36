package com.tuya.smart.homepage.security.api;

/** SecurityApi: written from its callers in this repo; holds only the members they use (first pass). */
public interface SecurityApi {
}
