// Marker for listeners handed to dialog content views.
package com.tuya.smart.uispecs.component.dialog;

public interface IDialogListener {
}
