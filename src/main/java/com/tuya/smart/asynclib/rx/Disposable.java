package com.tuya.smart.asynclib.rx;

/**
 * A subscription that can be cut off; once disposed it stays disposed.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
