// The base of the xz filter coders of the archive copies; a coder keeps what it needs of its filter options.
package com.tuya.smart.common.light;

public abstract class XzFilterCoder {
}
