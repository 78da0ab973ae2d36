package com.tuya.smart.scene.schedule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.smart.scene.lighting.bean.LightSmartSceneBean;

/**
 * The lighting scene chosen for a schedule, reduced to its id, code and name so that it can be
 * returned in an Intent result.
 */
public class SceneTransferBean implements Parcelable {

    public String id;
    public String code;
    public String name;

    public SceneTransferBean() {
    }

    public SceneTransferBean(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
    }

    /** Copies the id, code and name of a lighting scene. */
    public static SceneTransferBean transfer(LightSmartSceneBean scene) {
        SceneTransferBean bean = new SceneTransferBean();
        bean.setId(scene.getId());
        bean.setCode(scene.getCode());
        bean.setName(scene.getName());
        return bean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads: id, code, name.
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<SceneTransferBean> CREATOR = new Parcelable.Creator<SceneTransferBean>() {
        @Override
        public SceneTransferBean createFromParcel(Parcel source) {
            return new SceneTransferBean(source);
        }

        @Override
        public SceneTransferBean[] newArray(int size) {
            return new SceneTransferBean[size];
        }
    };
}
