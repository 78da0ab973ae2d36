/*
 * Presenter base whose subclasses must supply a Bundle of arguments.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public abstract class BundlePresenter extends BasePresenter {

    public abstract Bundle buildArguments();
}
