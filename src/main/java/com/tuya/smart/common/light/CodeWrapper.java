/*
 * Wrapper type built from an integer code, with no fields or methods of its own.
 */
package com.tuya.smart.common.light;

public class CodeWrapper{

    public CodeWrapper(int code) {
    }
}
