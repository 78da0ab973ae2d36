// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// Told how many bytes of an upload were written, out of how many.
package com.meizu.cloud.pushsdk.b.d;

public interface a {
    void bdpdqbp(long bytesWritten, long totalBytes);
}
