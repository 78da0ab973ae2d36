/*
 * Gets or creates a view model of the given class scoped to the activity, using the shared
 * ViewModelFactory built from the application, so repeat calls on one activity return the same
 * instance.
 */
package com.tuya.smart.common.light;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.tuya.smart.family.vmlib.BaseViewModel;
import com.tuya.smart.family.vmlib.ViewModelFactory;

public class ViewModelHelper {

    public static <T extends BaseViewModel> T getViewModel(FragmentActivity activity, Class<T> clazz) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(ServiceLocator3.getApplication())).get(clazz);
    }
}
