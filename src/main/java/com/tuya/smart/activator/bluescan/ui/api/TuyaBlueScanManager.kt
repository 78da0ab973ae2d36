/*
 * Passes init to a TuyaBlueScanService that it looks up by class name.
 */
package com.tuya.smart.activator.bluescan.ui.api

import android.content.Context
import android.os.Bundle

import com.tuya.smart.common.light.ServiceLocator

object TuyaBlueScanManager {

    private val service: TuyaBlueScanService by lazy {
        // Looked up on first use; the cast throws if the lookup returns null or another type.
        ServiceLocator.getInstance().getService(TuyaBlueScanService::class.java.name) as TuyaBlueScanService
    }

    fun init(context: Context, bundle: Bundle?){
        service.init(context, bundle)
    }
}
