package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.rx.OnAttach;

/**
 * A source that pushes plain values; Observable2.create wraps it like any OnAttach.
 */
public interface ValueSource<T> extends OnAttach<T> {
}
