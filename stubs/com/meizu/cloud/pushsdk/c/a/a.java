// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// One item of the push statistics timeline: a named event and when it happened.
package com.meizu.cloud.pushsdk.c.a;

public class a {
    public String name;
    public long timestamp;

    public a() {
    }

    public a(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
