/*
 * One plate of situations for a dp code, with its display name and entries. Being Serializable, it
 * can be serialized only when the data list and the runtime type of plateName are serializable
 * too: a String name is, but many styled CharSequences are not.
 */
package com.tuya.light.android.scene.bean;

import java.io.Serializable;
import java.util.List;

/** A plate of light scene situations for one dp code. */
public class TuyaLightSceneSituationBean implements Serializable {
    private String dpCode;
    private List<TuyaLightSceneSituationDataBean> data;
    private CharSequence plateName;

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public List<TuyaLightSceneSituationDataBean> getData() {
        return data;
    }

    public void setData(List<TuyaLightSceneSituationDataBean> data) {
        this.data = data;
    }

    public CharSequence getPlateName() {
        return plateName;
    }

    public void setPlateName(CharSequence plateName) {
        this.plateName = plateName;
    }
}
