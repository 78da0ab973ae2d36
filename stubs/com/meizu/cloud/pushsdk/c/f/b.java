// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// Log levels of the push tracker; a() is the level's number (higher logs more).
package com.meizu.cloud.pushsdk.c.f;

public enum b {
    OFF(0),
    ERROR(1),
    DEBUG(2),
    VERBOSE(3);

    private final int level;

    b(int level) {
        this.level = level;
    }

    public int a() {
        return level;
    }
}
