package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera settings presenters: a presenter whose handler (mHandler) receives the messages of the
 * models it registers; it keeps those models for as long as it lives.
 */
public class BaseCameraPresenter extends BasePresenter {

    private final List<Object> models = new ArrayList<>();

    public BaseCameraPresenter(Context context) {
        super(context);
    }

    /** Keeps a model that reports to this presenter's handler. */
    public void registerModel(Object model) {
        if (model != null && !models.contains(model)) {
            models.add(model);
        }
    }

    public List<Object> getModels() {
        return models;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onDestroy() {
        models.clear();
        super.onDestroy();
    }
}
