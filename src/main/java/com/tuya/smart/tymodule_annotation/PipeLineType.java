/*
 * Declares three plain constants with no fields, constructors or methods.
 */
package com.tuya.smart.tymodule_annotation;

public enum  PipeLineType {
    APP_SYNC,
    APP_ASYNC,
    TabLauncher;
}
