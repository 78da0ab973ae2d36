/*
 * A ClassListBase whose constructor passes Number.class to its superclass.
 */
package com.tuya.smart.common.light;

public class NumberTypedModel extends ClassListBase {

    public NumberTypedModel() {
        super(Number.class);
    }

}
