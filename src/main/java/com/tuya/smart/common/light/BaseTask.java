// A task that carries the priority it was made with.
package com.tuya.smart.common.light;

public class BaseTask {
    public final int priority;

    public BaseTask(int priority) {
        this.priority = priority;
    }
}
