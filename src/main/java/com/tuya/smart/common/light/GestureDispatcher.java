package com.tuya.smart.common.light;

/**
 * The class is not final and its hook is empty, so any move handling comes from subclasses.
 */
public class GestureDispatcher {

    // Does nothing by default.
    public void dispatchMove(float x, float y, ShapePathBuilder shapeBuilder) {

    }
}
