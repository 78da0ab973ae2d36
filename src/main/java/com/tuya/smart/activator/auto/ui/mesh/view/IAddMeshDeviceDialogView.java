package com.tuya.smart.activator.auto.ui.mesh.view;

import android.content.Intent;

import com.tuya.smart.activator.auto.ui.mesh.bean.MeshAddDeviceBean;

import java.util.List;

/** The dialog that adds found devices to a mesh and shows how many were added. */
public interface IAddMeshDeviceDialogView {
    void updateView(List<MeshAddDeviceBean> devices, String title);

    /** Starts (true) or stops (false) the adding animation. */
    void openAnimationView(boolean open);

    /** Whether making the mesh worked. */
    void createMeshResult(boolean success);

    /** Closes the dialog with the result intent. */
    void finishActivity(Intent intent, boolean success);
}
