/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package com.tuya.smart.light.manage.adapter.base.listener;

public interface IDraggableListener {
}
