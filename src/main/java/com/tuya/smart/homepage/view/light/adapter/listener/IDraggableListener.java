/*
 * Empty marker interface; it declares no methods, so it adds no behavior by itself.
 */
package com.tuya.smart.homepage.view.light.adapter.listener;

public interface IDraggableListener {
}
