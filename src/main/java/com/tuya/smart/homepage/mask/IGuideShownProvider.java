package com.tuya.smart.homepage.mask;

/** IGuideShownProvider: tells whether the guide stored under a key was already shown. */
public interface IGuideShownProvider {
    boolean provide(String key);
}
