package com.tuya.smart.homepage.model;

/** IDpStatusModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IDpStatusModel {
    void qpppdqb(String arg0, String arg1);
}
