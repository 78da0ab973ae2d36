package com.tuya.smart.homearmed.base.widget.adapter.listener;

/**
 * Marks a listener of row drags in the quick adapters.
 */
public interface IDraggableListener {
}
