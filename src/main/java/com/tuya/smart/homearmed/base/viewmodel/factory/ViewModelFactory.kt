/*
 * Builds any ViewModel through its public no-argument constructor by reflection; classes without
 * one fail at creation.
 */
package com.tuya.smart.homearmed.base.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor().newInstance()
    }
}
