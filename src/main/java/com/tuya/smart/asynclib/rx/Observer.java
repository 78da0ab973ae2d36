package com.tuya.smart.asynclib.rx;

/**
 * Receives the values an OnAttach source pushes.
 */
public interface Observer<T> {

    void push(T value);
}
