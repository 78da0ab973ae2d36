package com.tuya.smart.common.light;

import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;
import org.apache.commons.compress.archivers.zip.ZipShort;

public class PkWareEncryptionHeader extends PKWareExtraHeader {
    public PkWareEncryptionHeader() {
        // Passes header id 0x17, the strong encryption header, to the PKWare base class.
        super(new ZipShort(0x17));
    }
}
