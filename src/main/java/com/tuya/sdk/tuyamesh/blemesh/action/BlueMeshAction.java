// Outcome callbacks of a mesh send.
package com.tuya.sdk.tuyamesh.blemesh.action;

public class BlueMeshAction {
    public interface IAction {
        void onSuccess();

        void onFailure(String code, String error);
    }
}
