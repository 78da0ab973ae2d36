package com.tuya.smart.common.light;

import com.tuya.smart.asynclib.rx.OnAttach;

/**
 * A source that pushes results; Observable2.create wraps it like any OnAttach.
 */
public interface ResultSource<T> extends OnAttach<T> {
}
