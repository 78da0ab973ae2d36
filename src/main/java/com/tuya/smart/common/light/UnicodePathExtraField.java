/*
 * Marks the zip extra field for a Unicode file path with header id 0x7075; the Commons Compress
 * parent class handles its encoding and parsing.
 */
package com.tuya.smart.common.light;

import org.apache.commons.compress.archivers.zip.AbstractUnicodeExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

public class UnicodePathExtraField extends AbstractUnicodeExtraField {
    public static final ZipShort HEADER_ID = new ZipShort(0x7075);

    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }
}
