package com.tuya.smart.homepage.security.api;

/** SecurityContract: written from its callers in this repo; holds only the members they use (first pass). */
public interface SecurityContract {
}
