package com.tuya.smart.camera.blackpanel.model;

/** Placeholder for NewUICameraPlaybackPanelModel, named by the camera code; its members are not written yet (see helper D report). */
public class NewUICameraPlaybackPanelModel {
}
