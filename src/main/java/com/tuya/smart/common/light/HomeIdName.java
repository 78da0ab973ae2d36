/*
 * Pairs a home id with its name; toString returns just the name, so lists that display toString
 * show the home name.
 */
package com.tuya.smart.common.light;

public final class HomeIdName {
    public long homeId;
    public String name;

    public HomeIdName(long homeId, String name, int homegorLemgth, int deviceGroupLength) {
        this.homeId = homeId;
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
