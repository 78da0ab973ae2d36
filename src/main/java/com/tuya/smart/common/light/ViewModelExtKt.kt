package com.tuya.smart.common.light

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.tuya.smart.homearmed.base.BaseViewModel

/**
 * Retrive viewmodel with generic type of BaseViewModel
 * @param activity FragmentActivity
 * @param viewModelClass Class<VM> BaseViewModel subclass type
 * @return VM BaseViewModel subclass
 */
fun <VM : BaseViewModel> getViewModel(activity: FragmentActivity, viewModelClass: Class<VM>): VM = ViewModelProviders.of(
    activity, ViewModelFactories.getInstance()
).get(viewModelClass)

/**
 * Retrive viewmodel with generic type of BaseViewModel
 * @param fragment Fragment
 * @param viewModelClass Class<VM> BaseViewModel subclass type
 * @return VM BaseViewModel subclass
 */
fun <VM : BaseViewModel> getViewModel(fragment: Fragment, viewModelClass: Class<VM>): VM =
    ViewModelProviders.of(fragment, ViewModelFactories.getInstance()).get(viewModelClass)
