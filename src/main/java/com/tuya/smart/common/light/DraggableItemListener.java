/*
 * Implements IDraggableListener with an empty body, adding no members or overrides of its own.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.homearmed.base.widget.adapter.listener.IDraggableListener;

public class DraggableItemListener implements IDraggableListener {
}
