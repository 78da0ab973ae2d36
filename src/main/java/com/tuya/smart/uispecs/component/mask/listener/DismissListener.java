// Told when its guide mask is dismissed.
package com.tuya.smart.uispecs.component.mask.listener;

public interface DismissListener {
    void onDismiss();
}
