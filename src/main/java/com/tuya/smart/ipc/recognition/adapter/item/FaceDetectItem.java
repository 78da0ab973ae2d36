/*
 * Holds one face of the face list as fixed values plus a mutable selection flag.
 * FaceDetectActivity toggles the flag on long press, passes whole items to the presenter, and,
 * since the class is Serializable, sends an item as an intent extra.
 */
package com.tuya.smart.ipc.recognition.adapter.item;

import java.io.Serializable;

/** One face in the face-recognition list: the cloud face's name, image, id, type and key, with its selection. */
public class FaceDetectItem implements Serializable {

    /**
     * Has a single constant.
     */
    public enum STATUS {
        UNDERMINED
    }

    private final String name;
    private final String path;
    private final STATUS status;
    private final String id;
    private final int type;
    private final String encryption;
    /**
     * This is the only mutable field and is false on creation. It is serialized with the item, so
     * an extra carries the current selection.
     */
    private boolean select;

    public FaceDetectItem(String name, String path, STATUS status, String id, int type, String encryption) {
        this.name = name;
        this.path = path;
        this.status = status;
        this.id = id;
        this.type = type;
        this.encryption = encryption;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
