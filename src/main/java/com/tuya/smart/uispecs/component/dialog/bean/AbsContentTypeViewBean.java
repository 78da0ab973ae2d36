// Base of the content beans shown on the pages of a content dialog: the page position, the
// current value and the value the page started with.
package com.tuya.smart.uispecs.component.dialog.bean;

public abstract class AbsContentTypeViewBean {

    private int position;
    private Object currentObject;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
