package com.tuya.smart.homepage.mask;

/** IGuideShownSaver: records whether the guide stored under a key was shown. */
public interface IGuideShownSaver {
    void save(String key, boolean hasShown);
}
