// Stand-in for Chromium's base library (org.chromium.base), which no registry here serves; written from the
// project's callers. Data attached to a host object, told when the host goes away.
package org.chromium.base;

public interface UserData {
    default void destroy() {
    }
}
