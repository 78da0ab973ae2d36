package com.tuya.smart.homepage.view.base.manager;

/** AppBarLayoutOverScrollViewBehavior: written from its callers in this repo; holds only the members they use (first pass). */
public class AppBarLayoutOverScrollViewBehavior {

    /** Nested callback/type used by callers; members still to add. */
    public interface DragCallback {
    }
}
