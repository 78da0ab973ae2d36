// Told which mask (by layout id) was dismissed.
package com.tuya.smart.uispecs.component.mask.listener;

public interface MaskDismissCallback {
    void onMaskDismiss(int layoutId);
}
