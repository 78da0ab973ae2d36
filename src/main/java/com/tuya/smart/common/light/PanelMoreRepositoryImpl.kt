/*
 * Loads the device "more" menu items into the caller's callback. Each loadConfig call chooses a
 * source afresh. It uses PanelMoreMenuProvider when the bundled `configList.json` asset holds a
 * non-empty `deviceDetail` array and local use is enabled; otherwise it uses MoreMenuPresenter.
 * The chosen source gets the device, group and schema ids first and then the menu request.
 */
package com.tuya.smart.common.light

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.PanelMoreConfigBean
import com.tuya.smart.panel.base.data.IPanelMoreRepository
import com.tuya.smart.panel.base.data.source.IPanelMoreSource
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

open class PanelMoreRepositoryImpl : IPanelMoreRepository {
    private val configFileName = "configList.json"

    private val deviceDetailKey = "deviceDetail"

    private var localEnabled = true

    private lateinit var context: Context

    private lateinit var moreSource: IPanelMoreSource

    override fun loadConfig(
        context: Context,
        devId: String,
        groupId: String?,
        schemaId: String?,
        callback: ITuyaResultCallback<List<IUIItemBean>>?
    ) {
        // This must be stored first, because hasLocalConfig reads the assets through this field.
        this.context = context

        moreSource =
            if (hasLocalConfig() && localEnabled)
                PanelMoreMenuProvider(context)
            else
                MoreMenuPresenter(context)

        // Called before requestMenu so that the source holds the ids when the menu is requested.
        moreSource.bdpdqbp(devId, groupId, schemaId)
        moreSource.requestMenu(callback)
    }

    private fun hasLocalConfig(): Boolean {
        // A missing asset, unparsable JSON or an absent or malformed `deviceDetail` entry all end
        // in the catch and yield false.
        return try {
            val jsonObject = context.assets.open(configFileName).use { inputStream ->
                JSON.parseObject(JSONReader(InputStreamReader(inputStream, "utf-8")).readString())
            }
            val panelMoreConfigBeans = JSON.parseArray(
                jsonObject.getString(deviceDetailKey),
                PanelMoreConfigBean::class.java
            )
            // True only when at least one config entry was parsed; an empty array gives false.
            panelMoreConfigBeans.size > 0

        } catch (e: Exception) {
            false
        }
    }
}
