/*
 * Abstract base that keeps the shared ComponentContext and has subclasses supply a name; it
 * defaults to wrap on and fossil off.
 */
package com.tuya.smart.common.light;

public abstract class BaseItem {
    public ComponentContext mContext;


    public BaseItem(ComponentContext context) {
        mContext = context;
    }

    public abstract String getName();

    public boolean isWrap() {
        return true;
    }

    public boolean isFossil() {
        return false;
    }
}
