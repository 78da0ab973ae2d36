// Stand-in for the Vivo push SDK, which no registry here serves; written from the project's callers.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
