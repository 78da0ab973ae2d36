package com.tuya.smart.homearmed.base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the home-security view models (built by ViewModelFactories through their no-argument
 * constructor).
 */
public abstract class BaseViewModel extends ViewModel {

    public BaseViewModel() {
    }
}
