/*
 * Builds the entries of a device or group "more" settings menu and hands them to a subclass for
 * display. Each add method appends zero or one or a few IMenuBean entries to a caller's list, each
 * with an order value. Most entries are gated on the admin flag read once at construction, on the
 * device or group share flag, or on bits of the device attribute fields. Some entries arrive
 * through offLineManager callbacks, which add to the list and call refreshMenuList, so the list is
 * sorted, stored in menuList and rendered again. bdpdqbp must run before the methods that read the
 * devId property.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.shortcut.IDeviceShortcutPlugin
import com.tuya.smart.commonbiz.shortcut.api.AbsShortcutService
import com.tuya.smart.commonbiz.shortcut.api.IShortcutService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.light.home.sdk.TuyaLightSdk
import com.tuya.smart.panel.R
import com.tuya.smart.panel.base.bean.IMenuBean
import com.tuya.smart.panel.base.bean.PanelMoreConfigBean
import com.tuya.smart.panel.base.bean.RemoveEnum
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.base.data.source.IPanelMoreSource
import com.tuya.smart.panel.base.interactor.OffLineInteractor
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.util.Comparator

/**
 * Subclasses supply renderMenuList and can override most add methods to change which entries
 * appear or how they are gated.
 */
abstract class BasePanelMoreSource(ctx: Context) : IPanelMoreSource {
    @JvmField
    var TAG: String = "BasePanelMoreSource"
    /**
     * Returned by getSupportGroupMinVersion as the minimum gateway cadv for Zigbee group creation.
     */
    private val version = "1.0.2"

    /**
     * Set only through bdpdqbp; loadOffLineStatus and addMigrationMenu read this property rather
     * than taking an id argument.
     */
    var devId: String = ""
        private set
    var devPosition: String? = ""
        private set
    var devVersion: String? = ""
        private set

    /**
     * Decided once, in initAdminState during construction, and not refreshed after that; it stays
     * false when no home bean is found.
     */
    var isAdmin: Boolean = false
        private set
    /**
     * Holds the list passed most recently to refreshMenuList; it is the same list object, so later
     * changes to that list show up here too.
     */
    var menuList = ArrayList<IMenuBean>()
        private set
    val context: Context = ctx
    /**
     * Every call on it uses a safe call, so when it is null the offline, third-party control and
     * migration entries are quietly left out.
     */
    var offLineManager: ThirdControlManager? = ThirdControlManager()


    /**
     * Because this runs in the base constructor, an override of initAdminState in a subclass runs
     * before that subclass's own properties are initialized.
     */
    init {
        initAdminState()
    }

    /**
     * Stores the device identity for later use. Call it before addMigrationMenu or
     * addOffLineWarning, because those read the devId property, which starts as an empty string.
     */
    override fun bdpdqbp(devId: String, devVersion: String?, devPosition: String?) {
        this.devPosition = devPosition
        this.devVersion = devVersion
        this.devId = devId
    }

    /**
     * Requires admin rights and a device that is not shared, then adds the entry only when bit 32
     * of attribute is set.
     */
    open fun addMultiControlLinkMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (isShareDevice(mDeviceBean)) return

        // Masks one bit. For example, an attribute with only bit 32 set gives a non-zero result,
        // so the entry is added.
        if ((mDeviceBean.attribute and (0x1L shl 32)) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_device_bind_multi_control_link),
                    "1",
                    R.id.action_mutil_switch_link.toString(),
                    order,
                    MenuConfig.bindMultiControlLinkKey
                )
            )
        }
    }

    open fun addSceneMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // The resource flag has to allow scenes, and the device must be none of the four listed
        // Wi-Fi variants. Any one of those variants hides the entry.
        if (context.resources.getBoolean(R.bool.is_scene_support) && !mDeviceBean.isBleMeshWifi
            && !mDeviceBean.is433Wifi && !mDeviceBean.isZigBeeWifi
            && !mDeviceBean.isInfraredWifi
        ) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_scene_and_automation),
                    "1", R.id.action_smart_and_auto.toString(), order, MenuConfig.sceneAndAutomationKey
                )
            )
        }
    }

    /**
     * Adds at most one footer entry. A shared device gets the remove-share action, a device owned
     * by an admin gets the remove-device action, and any other device gets nothing.
     */
    open fun addShareDeleteMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isShareDevice(mDeviceBean)) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_share_delete),
                    "1", R.id.action_unconnect.toString(), order, MenuConfig.footerKey, RemoveEnum.REMOVE_SHARE
                )
            )
        } else if (isAdmin) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.cancel_connect),
                    "1", R.id.action_unconnect.toString(), order, MenuConfig.footerKey, RemoveEnum.REMOVE_DEVICE
                )
            )
        }
    }

    /**
     * A SUBHEADING entry carrying sectionOtherKey at the given order.
     */
    open fun addOtherSection(menuBeanList: MutableList<IMenuBean>, order: Float) {
        val title = context.getString(R.string.ty_device_detail_section_other)
        addSubheading(menuBeanList, title, order, MenuConfig.sectionOtherKey)
    }

    /**
     * Adds the entry only for an admin, a device that is not shared, and a device whose
     * otaUpgradeModes is non-null and non-empty.
     */
    open fun addFirmwareUpdateMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (isShareDevice(mDeviceBean)) return

        if (mDeviceBean.otaUpgradeModes == null) return
        val otaUpgradeModes = mDeviceBean.otaUpgradeModes
        if (otaUpgradeModes.isEmpty()) return

        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.check_firmware_update),
                context.getString(R.string.firmware_no_update_title),
                "1",
                R.id.action_check_update.toString(),
                order,
                MenuConfig.checkFirmwareUpdateKey,
                false
            )
        )
    }

    /**
     * A devId that is not numeric, such as "abc", makes toLong throw. The catch turns that into
     * null, as it does for any other failure in the lookup.
     */
    open fun getGroupBean(devId: String): GroupBean? {
        return try {
            TuyaLightSdk.getDataInstance().getGroupBean(devId.toLong())
        } catch (e: Throwable) {
            null
        }
    }

    open fun getDeviceBean(devId: String): DeviceBean? {
        return TuyaLightSdk.getDataInstance().getDeviceBean(devId)
    }


    /**
     * Accepts a null bean and adds nothing in that case. The admin and share flags are not checked
     * here, only bit 36 of attribute.
     */
    open fun addSyncControlMenu(
        menuBeanList: MutableList<IMenuBean>,
        bean: DeviceBean?,
        order: Float
    ) {
        if (bean == null) return
        if ((bean.attribute and (0x1L shl 36)) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_sync_control_item),
                    "1", R.id.action_sync_control.toString(), order, MenuConfig.syncControlKey
                )
            )
        }
    }

    /**
     * Shown only to an admin, and only for a device that is not shared.
     */
    open fun addShareMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (isShareDevice(mDeviceBean)) return
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.menu_title_share),
                "1", R.id.action_share.toString(), order, MenuConfig.panelShareGroupOrDeviceKey
            )
        )
    }


    /**
     * The admin flag is not checked. The entry needs a device that is not shared and has bit 10 of
     * baseAttribute set.
     */
    open fun addNetworkCheckMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isShareDevice(mDeviceBean)) return
        if ((mDeviceBean.baseAttribute and (0x1L shl 10)) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_device_network_status_init),
                    context.getString(R.string.ty_device_network_check_immediately),
                    "1",
                    R.id.action_dev_network_check.toString(),
                    order,
                    MenuConfig.checkDeviceNetworkKey
                )
            )
        }
    }

    open fun addLinkMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (isShareDevice(mDeviceBean)) return
        if ((mDeviceBean.attribute and (0x1L shl 29)) != 0L) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.menu_title_link),
                    "1",
                    R.id.action_link.toString(),
                    order,
                    MenuConfig.linkDeviceKey
                )
            )
        }
    }

    /**
     * Added for every device that is not shared, whether or not the user is an admin.
     */
    open fun addDeviceInfoMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isShareDevice(mDeviceBean)) return
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.ty_equipment_information),
                "1",
                R.id.action_dev_info.toString(),
                order,
                MenuConfig.deviceInfoKey
            )
        )
    }


    /**
     * Gets the current home id from the family service and falls back to 0 when that service is
     * missing. isAdmin changes only when a home bean exists for that id.
     */
    open fun initAdminState() {
        val service =
            ServiceLocator.getInstance()
                .getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        val homeId = service?.getHomeId() ?: 0L
        val homeBean = TuyaLightSdk.getDataInstance().getHomeBean(homeId)
        if (homeBean != null) {
            isAdmin = homeBean.isAdmin
        }
    }

    /**
     * Finds every entry in menuList tagged with offLineWarnKey and sets switchMode to 1 when
     * offline or 0 when online, then renders again. The entry is updated only if menuList already
     * holds the list that contains it, that is, after refreshMenuList has stored that list.
     */
    open fun loadOffLineStatus() {
        offLineManager?.getOffLineStatus(devId, object : OffLineInteractor.OffLineStatusCallback {
            override fun onOfflineStatus(isOffLine: Boolean) {
                for (bean in menuList) {
                    if (bean.tag.equals(MenuConfig.offLineWarnKey)) {
                        if (isOffLine) bean.switchMode = 1
                        else bean.switchMode = 0
                    }
                }
                refreshMenuList(menuList)
            }
        })

    }

    /**
     * Requires admin rights and a group that is not shared. Only groups whose type is 0 get the
     * entry, and its label is read through the application context.
     */
    open fun addGroupShareMenu(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (isShareGroup(groupBean)) return
        if (groupBean.type == 0) {
            menuBeanList.add(
                IMenuBean(
                    TuyaSdk.getApplication().getString(R.string.ty_panel_share_group),
                    "1",
                    R.id.action_share.toString(),
                    order,
                    MenuConfig.panelShareGroupOrDeviceKey
                )
            )
        }
    }

    open fun isShareGroup(mGroupBean: GroupBean): Boolean = mGroupBean.isShare

    // Minimum gateway version that supports creating groups of Zigbee sub-devices
    open fun getSupportGroupMinVersion(): String = version

    /**
     * The trailing comma after name is allowed by Kotlin.
     */
    open fun addDeviceImageAndPosition(
        menuBeanList: MutableList<IMenuBean>,
        imageUrl: String?,
        name: String?,

    ) {
        // An admin gets status "1" on all three header entries and anyone else gets "0". The three
        // entries use the fixed header orders from MenuConfig, not an order argument.
        var status = "0"
        if (isAdmin) status = "1"
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.ty_activator_dev_img),
                imageUrl,
                status,
                R.id.action_show_dev_img.toString(),
                MenuConfig.devImageOrder,
                MenuConfig.headerKey
            )
        )
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.ty_activator_dev_name),
                name,
                status,
                R.id.action_rename.toString(),
                MenuConfig.devNameOrder,
                MenuConfig.headerKey
            )
        )
        // A null devPosition is shown as an empty string.
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.ty_activator_dev_position),
                devPosition ?: "",
                status,
                R.id.action_dev_position.toString(),
                MenuConfig.devPositionOrder,
                MenuConfig.headerKey
            )
        )
    }

    /**
     * Checks only the resource flag, unlike addSceneMenu, which also filters out several device
     * types.
     */
    open fun addSceneMenuIfSupported(
        menuBeanList: MutableList<IMenuBean>,
        order: Float
    ) {
        if (context.resources.getBoolean(R.bool.is_scene_support)) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_scene_and_automation),
                    "1", R.id.action_smart_and_auto.toString(), order, MenuConfig.sceneAndAutomationKey
                )
            )
        }
    }

    /**
     * The warning is added only when the support callback fires. Whether that happens before this
     * method returns depends on ThirdControlManager.
     */
    open fun addOfflineSupportMenu(
        menuBeanList: MutableList<IMenuBean>,
        devId: String,
        order: Float
    ) {
        offLineManager?.isSupportOffLine(devId, object : OffLineInteractor.IsSupportOffLineCallback {
            override fun onSupportOffline(isSupportOffLine: Boolean) {
                addOffLineWarning(menuBeanList, isSupportOffLine, order)
            }
        })
    }

    /**
     * Lists with zero or one entry are not sorted. Longer lists are ordered by their order values
     * through OrderComparator.
     */
    open fun sortMenuList(menuBeanList: ArrayList<IMenuBean>) {
        if (menuBeanList.size > 1) CameraListSorter.sort(
            menuBeanList,
            OrderComparator()
        )
    }

    open fun addFeedbackMenu(menuBeanList: MutableList<IMenuBean>, order: Float) {
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.help_and_feedback),
                "1",
                R.id.action_feedback.toString(), order, MenuConfig.helpAndFeedbackKey
            )
        )
    }

    /**
     * The flag b alone decides whether the entry appears. The name is shown with status "0".
     */
    open fun addSharedFromMenu(
        menuBeanList: MutableList<IMenuBean>,
        name: String?,
        b: Boolean,
        order: Float
    ) {
        if (!b) return

        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.ty_share_beshared),
                name, "0",
                R.id.action_dev_from.toString(), order, MenuConfig.deviceFromKey
            )
        )
    }

    /**
     * Returns without adding anything when the home id is 0, the devId argument is empty, or the
     * shortcut service is missing.
     */
    open fun addShortcutMenu(
        menuBeanList: MutableList<IMenuBean>,
        devId: String,
        order: Float
    ) {
        val service =
            ServiceLocator.getInstance()
                .getService(AbsFamilyService::class.java.name) as AbsFamilyService?
        val homeId = service?.getHomeId() ?: 0L
        if (homeId == 0L || TextUtils.isEmpty(devId)) {
            return
        }
        val shortcutService: IShortcutService? = ServiceLocator3.getServiceRegistry()
            .getService(AbsShortcutService::class.java.name) as AbsShortcutService?
        if (shortcutService == null) return
        // Asks the service for the plugin registered under type 1. The entry appears only when
        // that plugin reports that a shortcut can be created for this device and home.
        val shortcutPlugin = shortcutService.findShortcutPlugin(context, 1) as IDeviceShortcutPlugin?
        val envScLoader =
            ShortcutIconLoader(context, devId, homeId)
        val canAddShortcut = shortcutPlugin!!.canCreateShortcut(
            context,
            envScLoader
        )

        if (canAddShortcut) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.panel_add_shortcut),
                    "1",
                    R.id.action_add_shortcut.toString(), order, MenuConfig.addIconToHomeScreenKey
                )
            )
        }
    }

    /**
     * This method is not open, so subclasses cannot override it. It requires admin rights, group
     * support and a device that is not shared.
     */
    fun addGroupCreateMenu(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if (!mDeviceBean.isSupportGroup) return
        if (isShareDevice(mDeviceBean)) return

        // A Zigbee sub-device gets the entry only when its gateway, looked up by meshId, exists
        // and its cadv compares at or above getSupportGroupMinVersion. No meshId or no gateway
        // bean means no entry. Any other device gets the entry directly.
        if (mDeviceBean.isZigBeeSubDev) {
            val meshId = mDeviceBean.getMeshId()
            if (meshId == null) return
            val deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(meshId)
            // Zigbee sub-devices need a gateway new enough to support groups
            if (deviceBean != null && TuyaUtil.compareVersion(deviceBean.cadv, getSupportGroupMinVersion()) >= 0) {
                menuBeanList.add(
                    IMenuBean(
                        context.getString(R.string.group_create), "1",
                        R.id.action_add_group.toString(), order,
                        MenuConfig.groupCreateKey
                    )
                )
            }
        } else {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.group_create), "1",
                    R.id.action_add_group.toString(), order,
                    MenuConfig.groupCreateKey
                )
            )
        }
    }

    /**
     * Shown only to an admin, and only for a group that is not shared. The subtitle is the number
     * of member devices; for example, 3 devices gives "3" and a null device list gives "0".
     */
    open fun addGroupEditMenu(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float,
    ) {
        if (!isAdmin) return
        if (isShareGroup(groupBean)) {
            return
        }
        var count = 0
        val deviceBeans = groupBean.getDeviceBeans()
        if (deviceBeans != null) {
            count = deviceBeans.size
        }
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.group_edit_devices), "" + count.toString(), "1",
                R.id.action_edit_group.toString(),
                order,
                MenuConfig.groupEditDevicesKey
            )

        )
    }

    /**
     * Adds a spacer tagged emptyKey, passing the integer argument through unchanged (it may be
     * null).
     */
    open fun addEmptyItem(
        menuBeanList: MutableList<IMenuBean>,
        integer: Int?,
        order: Float
    ) {
        menuBeanList.add(IMenuBean("", "0", "", order, MenuConfig.emptyKey, integer))
    }

    /**
     * Works like addShareDeleteMenu for groups. A shared group gets remove-share, an admin gets
     * dismiss-group, and anyone else gets no footer entry.
     */
    open fun addGroupRemoveMenu(
        menuBeanList: ArrayList<IMenuBean>,
        mGroupBean: GroupBean,
        order: Float
    ) {
        if (isShareGroup(mGroupBean)) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_share_delete),
                    "1",
                    R.id.action_unconnect.toString(), order, MenuConfig.footerKey, RemoveEnum.REMOVE_SHARE
                )
            )
        } else if (isAdmin) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.group_dismiss),
                    "1",
                    R.id.action_unconnect.toString(), order, MenuConfig.footerKey,
                    RemoveEnum.REMOVE_GROUP
                )
            )
        }

    }

    /**
     * On success with a non-empty list, it adds the control section and renders again. A null or
     * empty result, or an error, leaves the list as it was and does not render.
     */
    open fun addThirdControlMenu(
        menuBeanList: ArrayList<IMenuBean>,
        devId: String,
        order: Float
    ) {
        offLineManager?.loadThirdControls(devId,
            object : ITuyaResultCallback<List<ThirdControlBean>> {
                override fun onSuccess(result: List<ThirdControlBean>?) {
                    if (result != null && !result.isEmpty()) {
                        addThirdControlItems(menuBeanList, result, order)
                        refreshMenuList(menuBeanList)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                }
            })
    }

    /**
     * Adds two entries only when show is true: a subheading at order minus 0.1 and the warning
     * entry at order. Both carry offLineWarnKey. For example, order 40 puts the subheading at
     * 39.9, so the two sort next to each other. It then requests the current offline status.
     */
    fun addOffLineWarning(
        menuBeanList: MutableList<IMenuBean>,
        show: Boolean,
        order: Float
    ) {
        if (!show) return
        val title = context.getString(R.string.ty_activator_dev_off_line_warn)
        addSubheading(menuBeanList, title, order - 0.1f, MenuConfig.offLineWarnKey)
        menuBeanList.add(
            IMenuBean(
                context.getString(R.string.ty_activator_off_line_warn),
                "1",
                "",
                order,
                MenuConfig.offLineWarnKey,
                true
            )
        )
        loadOffLineStatus()
    }

    /**
     * Builds a plain entry with status "0" and an empty action id, then marks it as SUBHEADING so
     * it is rendered as a section title.
     */
    fun addSubheading(
        menuBeanList: MutableList<IMenuBean>,
        title: String,
        order: Float,
        key: String?,
    ) {
        var bean = IMenuBean(title, "0", "", order, key)
        bean.menuTypeEnum = IMenuBean.MenuTypeEnum.SUBHEADING
        menuBeanList.add(bean)
    }

    /**
     * Checks support for the stored devId rather than for an argument. The entry is added, and the
     * list rendered again, only when the callback reports true; errors add nothing.
     */
    open fun addMigrationMenu(menuBeanList: ArrayList<IMenuBean>, order: Float) {
        offLineManager?.checkSupported(devId, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean) {
                addMigrationItem(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }

            fun addMigrationItem(
                show: Boolean
            ) {
                if (!show) return
                menuBeanList.add(
                    IMenuBean(
                        context.getString(R.string.ty_migration_toolbar_title),
                        "1",
                        R.id.action_migration.toString(),
                        order,
                        MenuConfig.subDeviceMigrateKey
                    )
                )
                refreshMenuList(menuBeanList)
            }
        })
    }

    /**
     * Needs admin rights and bit 12 of devAttribute. The "open_device_network" config defaults to
     * true when unset. When the entry is added, this method calls refreshMenuList right away,
     * which sorts and stores the caller's list.
     */
    open fun addNetPoolMenu(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        if ((deviceBean.devAttribute and (0x1L shl 12)) == 0L) return
        val isShowModify = TangramConfig.getBooleanConfig("open_device_network", true)
        if (isShowModify) {
            menuBeanList.add(
                IMenuBean(
                    context.getString(R.string.ty_net_pool_set_device_net),
                    "1",
                    R.id.action_device_net_info.toString(),
                    order,
                    MenuConfig.deviceNetInfoKey
                )
            )
            refreshMenuList(menuBeanList)
        }
    }

    /**
     * Adds a subheading at order minus 0.1 and a single entry that carries the whole result list.
     * Both are tagged thirdPartyControlKey, so they sort together.
     */
    fun addThirdControlItems(
        menuBeanList: MutableList<IMenuBean>,
        result: List<ThirdControlBean>,
        order: Float
    ) {
        val title = context.getString(R.string.ty_device_detail_section_control)
        addSubheading(menuBeanList, title, order - 0.1f, MenuConfig.thirdPartyControlKey)
        menuBeanList.add(
            IMenuBean("", "0", "", order, MenuConfig.thirdPartyControlKey, result)
        )

    }

    /**
     * Receives the UI items built from the sorted menu list. Subclasses decide how to show them.
     */
    abstract fun renderMenuList(items: List<IUIItemBean>)

    /**
     * Sorting comes before storing and rendering, so menuList and the rendered items follow the
     * same order. Each call passes the whole list to MenuItemBuilder again.
     */
    open fun refreshMenuList(menuBeanList: ArrayList<IMenuBean>) {
        sortMenuList(menuBeanList)
        menuList = menuBeanList
        renderMenuList(MenuItemBuilder.buildItems(menuBeanList))
    }

    /**
     * Takes the title, order and URL from the config bean, so the config decides where the entry
     * sorts.
     */
    open fun addWebMenu(
        menuBeanList: MutableList<IMenuBean>,
        panelMoreConfigBean: PanelMoreConfigBean,
    ) {
        menuBeanList.add(
            IMenuBean(panelMoreConfigBean.title, "1", R.id.action_goto_web.toString()
                ,panelMoreConfigBean.order,MenuConfig.gotH5Key,panelMoreConfigBean.url))
    }

    /**
     * Every device share check in this class goes through this method, so overriding it changes
     * the gating of all those entries at once.
     */
    open fun isShareDevice(mDeviceBean: DeviceBean): Boolean {
        return mDeviceBean.isShare
    }

    /**
     * Casts both elements to IMenuBean, so a list of any other type fails with ClassCastException.
     * The actual comparison of the two order values is done by compareNullable.
     */
    private class OrderComparator<T> : Comparator<T> {
        override fun compare(o: T, o1: T): Int {
            return compareNullable(
                (o as IMenuBean).order,
                (o1 as IMenuBean).order
            )
        }
    }
}
