/*
 * BaseTask subclass that only passes the value 3 to its parent constructor.
 */
package com.tuya.smart.common.light;

public class PriorityTask extends BaseTask {
    public PriorityTask() {
        super(3);
    }
}
