// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// The progress of an upload: bytes written (a) out of total bytes (b).
package com.meizu.cloud.pushsdk.b.f;

public class a {
    public final long a;
    public final long b;

    public a(long a, long b) {
        this.a = a;
        this.b = b;
    }
}
