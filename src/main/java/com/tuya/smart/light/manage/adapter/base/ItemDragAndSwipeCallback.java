package com.tuya.smart.light.manage.adapter.base;

/** ItemDragAndSwipeCallback: written from its callers in this repo; holds only the members they use (first pass). */
public interface ItemDragAndSwipeCallback {

    /** Nested callback/type used by callers; members still to add. */
    public interface DraggableController {
    }
}
