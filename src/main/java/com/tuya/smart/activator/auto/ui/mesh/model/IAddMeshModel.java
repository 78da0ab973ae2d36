package com.tuya.smart.activator.auto.ui.mesh.model;

/** The model that adds found devices to a mesh; its users need nothing from it beyond the type. */
public interface IAddMeshModel {
}
