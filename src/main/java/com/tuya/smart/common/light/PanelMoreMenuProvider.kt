/*
 * Builds the panel's "more" menu for either a group or a single device from an ordered list of
 * config entries read from a bundled JSON asset at construction. requestMenu stores the callback
 * and calls refreshMenu. refreshMenu chooses the group path when devId resolves to a group and the
 * device path otherwise. It first removes entries that do not apply to that kind, then turns each
 * remaining entry into menu beans through the inherited add helpers and passes the list to
 * refreshMenuList. renderMenuList forwards rendered items to the stored callback.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.IMenuBean
import com.tuya.smart.panel.base.bean.PanelMoreConfigBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

open class PanelMoreMenuProvider(ctx: Context) : BasePanelMoreSource(ctx) {
    val cloudSourceName = "PanelMoreCloudSource"
    /**
     * Asset read by loadConfigList.
     */
    val configFileName = "configList.json"
    /**
     * JSON key whose string value holds the array of menu entries.
     */
    val deviceDetailKey = "deviceDetail"
    /**
     * Starts empty and is filled by loadConfigList. The filter methods remove entries in place, so
     * removals persist for the life of this instance. The build and filter methods dereference it
     * with !!, so it must not be set to null.
     */
    var configList: ArrayList<PanelMoreConfigBean>? = ArrayList()
    /**
     * Set by requestMenu; while it is null, renderMenuList does nothing.
     */
    var resultCallback: ITuyaResultCallback<List<IUIItemBean>>? = null

    /**
     * Runs during construction, so an override of the open loadConfigList executes before any
     * subclass property initializers have run.
     */
    init {
        loadConfigList()
    }

    /**
     * Appends one item per config entry in configList order, dispatching on the entry's type. An
     * entry whose type matches no key becomes a web item only if it has a url. Returns the same
     * list it was given, untouched when bean is null.
     */
    open fun buildGroupMenu(
        menuBeanList: ArrayList<IMenuBean>,
        bean: GroupBean?
    ): List<IMenuBean> {
        val groupBean = bean ?: return menuBeanList
        val configList = this.configList!!

        configList.forEach { info ->
            when (info.type) {
                PanelMoreConfigType.groupEditDevicesKey -> addGroupEditMenu(
                    menuBeanList,
                    groupBean,
                    info.order
                )

                PanelMoreConfigType.sectionOtherKey -> addOtherSection(menuBeanList, info.order)

                PanelMoreConfigType.helpAndFeedbackKey -> addFeedbackMenu(menuBeanList, info.order)

                PanelMoreConfigType.panelShareGroupOrDeviceKey -> addGroupShareMenu(
                    menuBeanList,
                    groupBean,
                    info.order
                )

                PanelMoreConfigType.deviceFromKey -> addSharedFromMenu(
                    menuBeanList,
                    devPosition,
                    groupBean.isShare,
                    info.order
                )

                // The header (icon and name) is added only for groups that are not shared, and it
                // takes no order value.
                PanelMoreConfigType.headerKey -> {
                    if (!groupBean.isShare) {
                        addDeviceImageAndPosition(
                            menuBeanList,
                            groupBean.iconUrl,
                            groupBean.name
                        )
                    }
                }

                // In the group path, the footer adds a group-removal item. In the device path, the
                // footer adds a share/delete item instead.
                PanelMoreConfigType.footerKey -> addGroupRemoveMenu(menuBeanList, groupBean, info.order)

                PanelMoreConfigType.emptyKey -> addEmptyItem(menuBeanList, info.height, info.order)

                else -> if (!TextUtils.isEmpty(info.url)) {
                    // Reached only for an unmatched type with a non-null, non-empty url.
                    // TextUtils.isEmpty treats null as empty. The whole entry is passed so the
                    // helper can read its url and order.
                    addWebMenu(menuBeanList, info)
                }
            }
        }
        return menuBeanList
    }

    /**
     * Looks up the device for devId itself rather than taking it as an argument, and returns the
     * list unchanged when no device is found. For shared devices, the header, scene and
     * network-info entries are skipped.
     */
    open fun buildDeviceMenu(menuBeanList: ArrayList<IMenuBean>): List<IMenuBean> {
        val deviceBean = getDeviceBean(devId) ?: return menuBeanList
        val configList = this.configList!!

        configList.forEach { config ->
            when (config.type) {
                PanelMoreConfigType.headerKey -> if (!deviceBean.isShare) {
                    addDeviceImageAndPosition(
                        menuBeanList,
                        deviceBean.iconUrl,
                        deviceBean.name
                    )
                }

                PanelMoreConfigType.deviceInfoKey -> addDeviceInfoMenu(
                    menuBeanList,
                    deviceBean,
                    config.order
                )

                PanelMoreConfigType.checkDeviceNetworkKey -> addNetworkCheckMenu(
                    menuBeanList,
                    deviceBean,
                    config.order
                )

                PanelMoreConfigType.sceneAndAutomationKey -> {
                    if (!deviceBean.isShare) {
                        addSceneMenu(
                            menuBeanList,
                            deviceBean,
                            config.order
                        )
                    }
                }
                PanelMoreConfigType.thirdPartyControlKey -> addThirdControlMenu(
                    menuBeanList,
                    devId,
                    config.order
                )

                PanelMoreConfigType.subDeviceMigrateKey -> addMigrationMenu(
                    menuBeanList,
                    config.order
                )

                PanelMoreConfigType.deviceNetInfoKey -> {
                    if (!deviceBean.isShare) {
                        addNetPoolMenu(
                            menuBeanList,
                            deviceBean,
                            config.order
                        )
                    }
                }

                PanelMoreConfigType.deviceFromKey -> addSharedFromMenu(
                    menuBeanList,
                    devPosition,
                    deviceBean.isShare,
                    config.order
                )

                PanelMoreConfigType.offLineWarnKey -> addOfflineSupportMenu(
                    menuBeanList,
                    devId,
                    config.order
                )

                PanelMoreConfigType.sectionOtherKey -> addOtherSection(menuBeanList, config.order)

                PanelMoreConfigType.linkDeviceKey -> addLinkMenu(
                    menuBeanList,
                    deviceBean,
                    config.order
                )

                PanelMoreConfigType.syncControlKey -> addSyncControlMenu(
                    menuBeanList,
                    deviceBean,
                    config.order
                )

                PanelMoreConfigType.panelShareGroupOrDeviceKey -> addShareMenu(
                    menuBeanList,
                    deviceBean,
                    config.order
                )

                PanelMoreConfigType.bindMultiControlLinkKey -> addMultiControlLinkMenu(
                    menuBeanList,
                    deviceBean,
                    config.order
                )

                PanelMoreConfigType.addIconToHomeScreenKey -> addShortcutMenu(
                    menuBeanList,
                    devId,
                    config.order
                )

                PanelMoreConfigType.checkFirmwareUpdateKey -> addFirmwareUpdateMenu(
                    menuBeanList,
                    deviceBean,
                    config.order
                )

                PanelMoreConfigType.groupCreateKey -> addGroupCreateMenu(menuBeanList, deviceBean, config.order)

                PanelMoreConfigType.helpAndFeedbackKey -> addFeedbackMenu(menuBeanList, config.order)

                PanelMoreConfigType.emptyKey -> addEmptyItem(menuBeanList, config.height, config.order)

                // Footer here maps to the share/delete item rather than group removal.
                PanelMoreConfigType.footerKey -> addShareDeleteMenu(menuBeanList, deviceBean, config.order)

                else -> {
                    if (!TextUtils.isEmpty(config.url)) {
                        addWebMenu(menuBeanList, config)
                    }
                }
            }
        }
        return menuBeanList
    }

    /**
     * Removes the group-only entries (groupEditDevicesKey) before a device menu is built. Matches
     * are collected into removeList first, so configList is not modified while forEach iterates
     * over it.
     */
    fun filterGroupConfigs() {
        val configList = this.configList!!
        val removeList = ArrayList<PanelMoreConfigBean>()

        configList.forEach {
            // The !! throws if any entry has a null type, which stops the filter before removeAll
            // runs.
            when (it.type!!) {
                PanelMoreConfigType.groupEditDevicesKey -> removeList.add(it)
            }
        }
        configList.removeAll(removeList)
    }

    /**
     * Reads the asset as UTF-8 and takes the string stored under deviceDetailKey. It parses that
     * string into entries and gives each entry its array index as its order. Any exception is
     * caught and printed, leaving configList holding whatever was appended before the failure.
     */
    open fun loadConfigList() {
        try {
            // use closes the asset stream even when reading throws.
            val jsonString = context.assets.open(configFileName).use { input ->
                val reader = JSONReader(InputStreamReader(input, "utf-8"))
                reader.readString()
            }
            val resultObj = JSON.parseObject(jsonString)
            val resultArray =
                JSON.parseArray(resultObj.getString(deviceDetailKey), PanelMoreConfigBean::class.java)

            // order follows the position in the config file
            resultArray.forEachIndexed { i, element ->
                element.order = i.toFloat()
                // Appends without clearing, so a second call would add duplicates whose order
                // restarts at 0.0. For example, the third entry in the file gets order 2.0.
                configList?.add(element)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Group takes precedence. If devId resolves to a group, the device-only entries are removed
     * and the group menu is built. Otherwise, if it resolves to a device, the group-only entries
     * are removed. If neither is found, refreshMenuList still receives an empty list.
     */
    fun refreshMenu() {
        val menuBeanList = ArrayList<IMenuBean>()
        val groupBean: GroupBean? = getGroupBean(devId)
        // This lookup only chooses the branch, because buildDeviceMenu fetches the device again
        // itself.
        val deviceBean = getDeviceBean(devId)

        if (groupBean != null) {
            filterDeviceConfigs()
            buildGroupMenu(menuBeanList, groupBean)
        } else if (deviceBean != null) {
            filterGroupConfigs()
            buildDeviceMenu(menuBeanList)
        }
        refreshMenuList(menuBeanList)
    }

    /**
     * Removes the ten entry types that only buildDeviceMenu handles. Without this, in
     * buildGroupMenu they would reach the else branch and could turn into web items if they
     * carried a url.
     */
    fun filterDeviceConfigs() {
        val configList = this.configList!!
        val removeList = ArrayList<PanelMoreConfigBean>()

        configList.forEach {
            when (it.type!!) {
                PanelMoreConfigType.deviceInfoKey, PanelMoreConfigType.offLineWarnKey, PanelMoreConfigType.syncControlKey, PanelMoreConfigType.bindMultiControlLinkKey, PanelMoreConfigType.linkDeviceKey, PanelMoreConfigType.checkFirmwareUpdateKey, PanelMoreConfigType.groupCreateKey, PanelMoreConfigType.checkDeviceNetworkKey, PanelMoreConfigType.sceneAndAutomationKey, PanelMoreConfigType.addIconToHomeScreenKey -> removeList.add(it)
            }
        }
        configList.removeAll(removeList)
    }

    /**
     * The callback is stored before building, because renderMenuList reads it when the rendered
     * items come back.
     */
    override fun requestMenu(resultCallback: ITuyaResultCallback<List<IUIItemBean>>?) {
        this.resultCallback = resultCallback
        refreshMenu()
    }

    /**
     * Delivers to the callback from the most recent requestMenu.
     */
    override fun renderMenuList(data: List<IUIItemBean>) {
        resultCallback?.onSuccess(data)
    }
}
