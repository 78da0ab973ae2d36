/*
 * Holds the state of a keep-alive checklist screen in LiveData: the check items, a loading flag,
 * an emptiness flag and a guide URL. Construction at once starts loading the list and fetching a
 * guide URL for the device brand. Each load runs a use case on viewModelScope, and its result is
 * folded either into handleFailure or into a handler that writes the matching LiveData. Toggling
 * an item, refreshing and the battery check start more use case runs through the same handlers,
 * and onTutorial opens a web page using the last guide URL received.
 */
package com.tuya.smart.push.keeplive

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.aac.clean.platform.viewmodel.BaseViewModel
import com.tuya.smart.common.light.ServiceLocator3
import com.tuya.smart.common.light.UrlRouter
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase
import java.util.Locale

class CheckItemsViewModel(
    private val getCheckListUseCase: GetCheckListUseCase,
    private val activateItemUseCase: ActivateItemUseCase,
    private val obtainGuideUrlUseCase: ObtainGuideUrlUseCase
): BaseViewModel() {

    companion object {
        val TAG: String = CheckItemsViewModel::class.java.simpleName
    }

    private val _items by lazy {
        MutableLiveData<List<CheckItem>>()
    }
    val items: LiveData<List<CheckItem>> = _items

    private val _dataLoading by lazy {
        MutableLiveData<Boolean>()
    }
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _guideUrl by lazy {
        MutableLiveData<String>()
    }
    val guideUrl: LiveData<String> = _guideUrl

    /**
     * Emits nothing until _items gets its first value; after that, a null or empty list maps to
     * true.
     */
    val empty: LiveData<Boolean> = Transformations.map(_items) {
        it.isNullOrEmpty()
    }

    /**
     * Runs after the property initializers declared above it, so every LiveData exists before the
     * loads start.
     */
    init {
        loadCheckItems()
        obtainGuideUrl()
    }

    private fun loadCheckItems() {
        // The flag is cleared inside the callback before folding, so it drops back to false on
        // success and on failure alike.
        _dataLoading.value = true
        getCheckListUseCase.execute(viewModelScope, UseCase.None()) {
            _dataLoading.value = false
            it.fold(::handleFailure, ::handleList)
        }
    }

    private fun obtainGuideUrl() {
        // Locale.ROOT keeps the brand key the same whatever the device language is.
        obtainGuideUrlUseCase.execute(viewModelScope, Build.BRAND.toUpperCase(Locale.ROOT)) {
            it.fold(::handleFailure, ::handleGuideUrl)
        }
    }

    fun activateToggle(itemId: String, index: Int) {
        activateItemUseCase.execute(viewModelScope, ActivateItemUseCase.Params(itemId, index)) {
            // A successful toggle does not change items; the list only changes on the next load.
            it.fold(::handleFailure, ::handleActivated)
        }
    }

    fun checkBatteryStatus(context: Context) {
        checkBatteryStatusInternal(context)
    }

    // Reloads the check list once the app is exempt from battery optimizations
    private fun checkBatteryStatusInternal(context: Context) {
        // isIgnoringBatteryOptimizations exists only from API 23 (M), so on older devices this
        // method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }

        // Returns silently if the power service is missing or is not a PowerManager.
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager? ?: return
        val isIgnoringBatteryOptimizations: Boolean =
            pm.isIgnoringBatteryOptimizations(context.packageName)
        if (isIgnoringBatteryOptimizations) {
            // Unlike loadCheckItems, this reload leaves dataLoading unchanged.
            getCheckListUseCase.execute(viewModelScope, UseCase.None()) {
                it.fold(::handleFailure, ::handleList)
            }
        }

    }
    
    private fun handleActivated(it: Boolean) {
        "handleActivated: $it"
    }

    private fun handleGuideUrl(it: String) {
        "handleGuideUrl: $it"
        _guideUrl.value = it
    }

    private fun handleList(it: List<CheckItem>) {
        "handleList: $it"
        _items.value = it
    }

    fun onTutorial() {
        // If no guide URL has arrived yet, guideUrl.value is null and "Uri" is stored as null.
        val bundle = Bundle().apply {
            putString("Uri", guideUrl.value)
        }

        UrlRouter.start(
            UrlRouter.buildIntent(
                ServiceLocator3.getApplication(),
                "tuyaweb",
                bundle
            )
        )
    }

    fun refresh() {
        loadCheckItems()
    }
}
