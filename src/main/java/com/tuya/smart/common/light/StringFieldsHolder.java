/*
 * Plain data holder of eight public String fields, each null until assigned.
 */
package com.tuya.smart.common.light;

public class StringFieldsHolder {
    public String name;
    public String token;
    public String version;
    public String title;
    public String key;
    public String url;
    public String region;
    public String path;
}
