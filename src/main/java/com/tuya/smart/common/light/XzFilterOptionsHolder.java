/*
 * Subclass of XzFilterCoder whose constructor only calls the no-argument superclass constructor.
 */
package com.tuya.smart.common.light;

import org.tukaani.xz.FilterOptions;

public class XzFilterOptionsHolder extends XzFilterCoder {
    public XzFilterOptionsHolder(FilterOptions options) {
        super();
    }
}
