package com.tuya.social.amazon.triple;

/**
 * One step of the Alexa linking flow started from an intent: check that the intent carries what
 * the step needs, then run it.
 */
public interface IFlow {
    boolean isValid();

    void handleResult();
}
