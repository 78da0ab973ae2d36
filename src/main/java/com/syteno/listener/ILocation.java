// A location source (AMap or Google based) that LocationManagerImpl starts for a fix and stops after.
package com.syteno.listener;

public interface ILocation {

    void start();

    void stop();
}
