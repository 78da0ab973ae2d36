/*
 * Exposes endOfCentralDirSignature, the four-byte little-endian form that ZipLong.getBytes gives
 * for that signature value, set once when the class loads.
 */
package com.tuya.smart.common.light;

import org.apache.commons.compress.archivers.zip.ZipLong;

public abstract class ZipSignatures extends StreamBase {

  public static final byte[] endOfCentralDirSignature;

  static {
    ZipLong.getBytes(1L);
    ZipLong.LFH_SIG.getBytes();
    ZipLong.DD_SIG.getBytes();
    ZipLong.CFH_SIG.getBytes();
    endOfCentralDirSignature = ZipLong.getBytes(0x06054b50L);
    ZipLong.getBytes(0x06064b50L);
    ZipLong.getBytes(0x07064b50L);
  }
}
