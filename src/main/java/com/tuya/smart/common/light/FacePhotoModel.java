/*
 * Holds a list of face photos, each converted to a DeviceParams, and a current index into that
 * list so a viewer can page through them. setPhotos replaces the list contents with one converted
 * entry per FacePhoto. getCurrentPhotoPath reads the URL at the stored index. The index is checked
 * against the list size only when it is read, not when it is set.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;

import java.util.ArrayList;
import java.util.List;

public class FacePhotoModel extends BaseModel {
    public List<DeviceParams> photos = new ArrayList<>();
    public int index = 0;

    public FacePhotoModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Copies the scene path, face path, create time, device name, id and encryption fields into
     * the DeviceParams constructor in that order.
     */
    public final DeviceParams convertPhoto(FacePhoto photo) {
        DeviceParams params = new DeviceParams(photo.getScenePath(), photo.getFacePath(), photo.getCreateTime(),
                photo.getDevName(), photo.getId(), photo.getEncryption());
        return params;
    }

    public List<DeviceParams> getPhotos() {
        return photos;
    }

    public void setIndex(int index) {
        String log = "" + index;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getPhotoCount() {
        return photos != null ? photos.size() : 0;
    }

    public int getPhotoSize() {
        if ((photos == null)) return 0;
        return photos.size();
    }

    /**
     * Reuses the existing list and clears it first, so entries from an earlier call do not remain.
     * The argument must not be null because it is iterated directly.
     */
    public void setPhotos(List<FacePhoto> photos) {
        if (this.photos == null) {
            this.photos = new ArrayList<>();
        } else {
            this.photos.clear();
        }
        for (FacePhoto photo : photos) {
            this.photos.add(convertPhoto(photo));
        }
    }

    public String getCurrentPhotoPath() {
        // With two photos, an index of 3 fails this check and yields an empty string. A null entry
        // at a valid index also yields an empty string.
        if (index < getPhotoCount()) {
            if (photos.get(index) == null) {
                return "";
            }
            return photos.get(index).getUrl();
        }
        return "";
    }
}
