package com.tuya.smart.activator.auto.ui.mesh.view;

import android.content.Intent;

import com.syteno.stencil.base.fragment.BaseFragment;

/** The dialog that pairs a mesh gateway, showing one step fragment at a time. */
public interface IAddMeshGwDeviceDialogView {
    void addFragmentWithDefaultAnimation(BaseFragment fragment);

    /** Closes the dialog with the result intent. */
    void finishActivity(Intent intent, boolean success);
}
