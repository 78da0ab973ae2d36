/*
 * Snapshot of a file system's size. fromFile queries StatFs once for the given path and stores
 * total and available bytes as block size times the block counts. The stored values do not change
 * afterwards unless the setters are called.
 */
package com.tuya.smart.common.light;

import android.os.StatFs;

import java.io.File;

public class StorageInfo2 {
    public long availableBytes;
    public File file;
    public long totalBytes;

    public File getFile() {
        return this.file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getAvailableBytes() {
        return this.availableBytes;
    }

    public void setAvailableBytes(long j) {
        this.availableBytes = j;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(long j) {
        this.totalBytes = j;
    }

    public static StorageInfo2 fromFile(File file) {
        StorageInfo2 storageInfo2 = new StorageInfo2();
        storageInfo2.setFile(file);
        StatFs statFs = new StatFs(file.getAbsolutePath());
        // The values are held as long before multiplying, so the products are computed in 64 bits.
        // For example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes without
        // int overflow.
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        storageInfo2.setTotalBytes(blockSize * blockCount);
        storageInfo2.setAvailableBytes(blockSize * availableBlocks);
        return storageInfo2;
    }

    @Override
    public String toString() {
        // Requires file to be set; a bare instance without setFile throws NullPointerException
        // here. The output order is path, available bytes, then total bytes.
        return String.format("[%s : %d / %d]", getFile().getAbsolutePath(), Long.valueOf(getAvailableBytes()), Long.valueOf(getTotalBytes()));
    }
}
