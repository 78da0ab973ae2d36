// Icon shown in a toast.
package com.tuya.smart.uispecs.component.toast.core;

public enum ToastIcon {
    RIGHT,
    WRONG,
    WARNING
}
