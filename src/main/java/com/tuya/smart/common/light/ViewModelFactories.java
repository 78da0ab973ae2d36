package com.tuya.smart.common.light;

import androidx.lifecycle.ViewModelProvider;

/**
 * The shared factory of the home-security view models: builds them through their no-argument
 * constructor.
 */
public final class ViewModelFactories {

    private static final ViewModelProvider.Factory INSTANCE = new ViewModelProvider.NewInstanceFactory();

    private ViewModelFactories() {
    }

    public static ViewModelProvider.Factory getInstance() {
        return INSTANCE;
    }
}
