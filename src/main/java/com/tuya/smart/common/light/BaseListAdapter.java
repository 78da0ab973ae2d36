package com.tuya.smart.common.light;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

/**
 * Base of the list row delegates: one row type of a delegation adapter over items of type T
 * (usually a List). Subclasses say which positions they draw (isForViewType), create the row
 * holder and bind it.
 */
public abstract class BaseListAdapter<T> extends AdapterDelegate<T> {
}
