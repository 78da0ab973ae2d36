// Stand-in for Firebase Cloud Messaging (firebase-messaging), which no registry here serves; written from the
// project's callers.
package com.google.firebase.messaging;

public class FirebaseMessagingRegistrar {

    /** The transport used when no usable one is there: it sends nothing. */
    public static class DevNullTransportFactory {
        public DevNullTransportFactory() {
        }
    }
}
