// Stand-in for the Huawei AppGallery Connect core library (agconnect-core), which no registry here serves; written
// from the project's callers. Reads one configuration value.
package com.huawei.agconnect.config.impl;

public interface ConfigReader {
    String getString(String key, String defaultValue);
}
