/*
 * Turns device-discovery results, delivered as handler messages, into DeviceScanConfigBean entries
 * and asks the host to show each new one. Gateway, lightning and Bluetooth results each take their
 * own path, but all of them check the scanConfigs map shared with the host first, so an id is
 * shown only once. For mesh devices, a later discovery can join an entry that is already shown:
 * its data is appended and the visible name is updated with a count. The BLE scan, the lightning
 * search and the local network search are all delegated to the host's SearchConfigModel.
 */
package com.tuya.smart.common.light

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.ble.api.BleConfigType
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.mvp.bean.Result
import java.util.Locale

class DeviceScanPresenter2(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) : Contract.BasePresenter(mContext, mView, mHost), Contract.ScanPresenter {
    val searchModel: SearchConfigModel
    /**
     * Map obtained from the host and keyed by deviceConfigId. A key being present means the device
     * is already shown, so each handler checks it before building a bean.
     */
    val scanConfigs: MutableMap<String, DeviceScanConfigBean>
    /**
     * Maps the ids of mesh entries created here to their display names. A hit lets later mesh
     * discoveries join that entry instead of adding a new one.
     */
    val meshNames: HashMap<String, String>
    override fun startBleScan() {
        // Starts only when mesh is supported and the model's lightningStopped flag is set;
        // otherwise the call does nothing.
        if (ActivatorState.isBleMeshSupported() && searchModel.lightningStopped) {
            searchModel.startBleScan()
        }
    }

    override fun stopBleScan() {
        if (ActivatorState.isBleMeshSupported() && searchModel.lightningStopped) {
            searchModel.stopBleScan()
        }
    }

    fun stopSearch() {
       searchModel.stopAllSearch()
    }

    fun refreshDeviceList() {
        val lightningSearchTokens: List<String> =
            TyDeviceActivator.getHomeTokens(ActivatorState.getActivatorTimeout())
        // Home tokens take priority: if any are returned, the device-id list is never queried. If
        // both lists are empty, no search starts.
        if (lightningSearchTokens.isNotEmpty()) {
            searchModel.startLightningSearch(lightningSearchTokens.toMutableList())
            return
        }
        val lightningSearchDevices: List<String> =
            TyDeviceActivator.getSearchDevIds(ActivatorState.getActivatorTimeout())
        if (lightningSearchDevices.isNotEmpty()) {
            searchModel.startLightningSearch(lightningSearchDevices.toMutableList())
        }
    }

    /**
     * msg.obj must be a Result, because the hard cast throws otherwise. The as? casts inside each
     * branch quietly drop objects of the wrong type. Returns true for every what code, including
     * unknown ones.
     */
    override fun handleMessage(msg: Message): Boolean {
        val result: Result = msg.obj as Result
        when (msg.what) {
            // 网关设备
            80 -> {
                val obj: Any = result.obj
                val bean = obj as? SearchDeviceInfoBean
                if (bean != null) {
                    handleHgwDevice(bean)
                }
            }
            // 蓝牙扫描到的设备
            96 -> {
                val obj: Any = result.obj
                val data = obj as? TyDiscoverDeviceData
                if (data != null) {
                    handleDiscoveredDevice(data)
                }
            }
            // 闪电配网设备
            112 -> {
                val obj: Any = result.obj
                val bean = obj as? SearchDeviceInfoBean
                if (bean != null) {
                    handleLightningDevice(bean)
                }
            }
        }
        return true
    }

    /**
     * Only beans that carry hgwBean are used, and they are keyed by gateway id, so repeated
     * reports of the same gateway add one entry.
     */
    fun handleHgwDevice(bean: SearchDeviceInfoBean) {
        if (null != bean.hgwBean) {
            val scanConfigBean: DeviceScanConfigBean? = scanConfigs[bean.hgwBean.gwId]
            if (null == scanConfigBean) {
                val config = DeviceScanConfigBean()
                config.deviceConfigName = bean.name
                config.deviceConfigIcon = bean.icon
                config.deviceConfigId = bean.hgwBean.gwId
                config.setDeviceType(3)
                config.hgwBean = bean.hgwBean
                scanConfigs[config.deviceConfigId] = config
                host.buildAndShowRect(config)
            }
        }
    }
    /**
     * Keyed by the lightning bean's uuid; a bean without one is ignored.
     */
    fun handleLightningDevice(bean: SearchDeviceInfoBean) {
        if (null == bean.lightningSearchBean) {
            return
        }
        val scanConfigBean: DeviceScanConfigBean? = scanConfigs[bean.lightningSearchBean.uuid]
        if (null == scanConfigBean) {
            val config = DeviceScanConfigBean()
            config.deviceConfigId = bean.lightningSearchBean.uuid
            config.deviceConfigIcon = bean.icon
            config.lightningBean = bean.lightningSearchBean
            config.deviceConfigName = bean.name
            config.setDeviceType(9)
            scanConfigs[config.deviceConfigId] = config
            host.buildAndShowRect(config)
        }
    }
    @SuppressLint("DefaultLocale")
    fun handleDiscoveredDevice(data: TyDiscoverDeviceData) {
        val scanConfigBean: DeviceScanConfigBean? = scanConfigs[data.getId()]
        if (null == scanConfigBean) {
            var config = DeviceScanConfigBean()
            config.deviceConfigId = data.getId()
            config.deviceConfigIcon = data.getDeviceIcon()
            config.deviceConfigName = data.getDeviceName()
            // Blank names, and the text null in any letter case, fall back to the localized
            // new-device string. For example, "Null" uppercases to "NULL" and matches.
            if (!TextUtils.isEmpty(config.deviceConfigName)) {
                val deviceName = config.deviceConfigName!!.uppercase(Locale.getDefault())
                if (TextUtils.equals("NULL", deviceName)) {
                    config.deviceConfigName = R.string.config_new_device.getStringRes(context)
                }
            } else {
                config.deviceConfigName = R.string.config_new_device.getStringRes(context)
            }
            // Single-BLE provider: the device type depends only on whether the config type equals
            // the single type.
            if (data.getProviderName() == BleConfigType.PROVIDER_SINGLE_BLE.type) {
                val scanConfig2: DeviceScanConfigBean? = scanConfigs[config.deviceConfigId]
                if (null == scanConfig2) {
                    if (TextUtils.equals(
                            data.getConfigType(),
                            BleConfigType.CONFIG_TYPE_SINGLE.type
                        )
                    ) {
                        config.setDeviceType(2)
                    } else {
                        config.setDeviceType(6)
                    }
                    scanConfigs[config.deviceConfigId] = config
                    host.buildAndShowRect(config)
                }
            } else if (data.getProviderName() == BleConfigType.PROVIDER_MESH.type) {
                // Mesh single mode: the raw data is wrapped in a list, and null data gives an
                // empty list.
                if (data.getConfigType() == BleConfigType.CONFIG_TYPE_SINGLE.type) {
                    val dataList: MutableList<String?> = ArrayList()
                    if (null != data.getData()) {
                        dataList.add(data.getData())
                    }
                    config.setDeviceType(4)
                    config.data = dataList
                    scanConfigs[config.deviceConfigId] = config
                    host.buildAndShowRect(config)
                } else if (data.getConfigType() != null && data.getConfigType()!!.contains(
                        BleConfigType.CONFIG_TYPE_TOGETHER.type,
                        false
                    ) && !TextUtils.isEmpty(data.getProductId())
                ) {
                    // Reached when the config type contains the together type (case-sensitive) and
                    // a product id is present. An exact match searches existing type-5 entries;
                    // any other containing value searches type-7 entries.
                    var newConfig: DeviceScanConfigBean? = null

                    //查找只支持一键配网的 mesh 设备
                    if (TextUtils.equals(data.getConfigType(), BleConfigType.CONFIG_TYPE_TOGETHER.getType())) {
                        newConfig = findMeshTogetherDevice()
                    } else {
                        newConfig = findMeshSingleDevice()
                    }
                    // Group key is the found entry's id, or this device's own id if none was
                    // found. For example, with a matching type-5 entry "A", device "B" looks up
                    // meshNames["A"] and joins A.
                    val newMeshName = if (null != newConfig) newConfig.getDeviceConfigId() else data.getId()
                    if (null != meshNames [newMeshName]) {
                        if (null == newConfig) {
                            newConfig = config
                        }
                        // A device whose mac is already in the entry's data changes nothing.
                        if (isDeviceInMeshData(newConfig, data)) {
                            //已经存在 meshId 中直接返回，不做处理
                            return
                        }
                        // Appends this device's data to the shared entry and reformats its shown
                        // name with the new data count; a third device gives 3.
                        config = newConfig
                        //已经存在，更新一个
                        config.data.add(data.getData())
                        val name = ResourceFormatter.formatResString(
                            context,
                            R.string.bleconfig_scan_know_mesh_tip_android,
                            config.getDeviceConfigName(),
                            config.data.size
                        )
                        view.updateDeviceName(config.getDeviceConfigId(), name)
                    } else {
                        // No group exists yet, so this creates a new mesh entry. Registering it in
                        // meshNames lets later discoveries join it.
                        val dataList: MutableList<String?> = ArrayList()
                        if (null != data.getData()) {
                            dataList.add(data.getData())
                        }
                        config.data = dataList
                        if (TextUtils.equals(data.getConfigType(), BleConfigType.CONFIG_TYPE_TOGETHER.getType())) {
                            config.setDeviceType(5)
                        } else {
                            config.setDeviceType(7)
                        }
                        scanConfigs[config.deviceConfigId] = config
                        meshNames[config.deviceConfigId] = config.deviceConfigName
                        host.buildAndShowRect(config)
                    }
                }
            }
        }
    }

    /**
     * 只支持一键配网的 mesh 设备
     */
    fun findMeshTogetherDevice(): DeviceScanConfigBean? {
        // Returns the first value, in the map's iteration order, with config status 4097 and
        // device type 5, or null. The isEmpty check only skips the loop.
        if (!scanConfigs
                .isEmpty()
        ) {
            for (data in scanConfigs.values) {
                if (data.getConfigStatus() == 4097 &&
                    data.getDeviceType() == 5
                ) {
                    return data
                }
            }
        }
        return null
    }

    /**
     * 是否支持 单一个和一键 mesh 配网
     */
    fun findMeshSingleDevice(): DeviceScanConfigBean? {
        // Same search as findMeshTogetherDevice, but for device type 7.
        if (!scanConfigs
                .isEmpty()
        ) {
            for (data in scanConfigs.values) {
                if (data.getConfigStatus() == 4097 &&
                    data.getDeviceType() == 7
                ) {
                    return data
                }
            }
        }
        return null
    }

    /**
     * meshId 是否已经存在 mesh 新增的设备集合中
     */
    fun isDeviceInMeshData(cfg: DeviceScanConfigBean, devData: TyDiscoverDeviceData): Boolean {
        // Each non-empty data string is parsed as JSON into SearchDeviceBean, and its mac is
        // compared with the discovered id. A parse exception stops the loop and returns false,
        // even if a later item would match.
        try {
            for (value in cfg.data) {
                if (!TextUtils.isEmpty(value)) {
                    val bean = JSON.parseObject(value, SearchDeviceBean::class.java)
                    if (TextUtils.equals(bean.getMacAdress(), devData.id)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun promptLocationPermission() {
        // Starts the local network search only when location permission is granted and location
        // services are on; otherwise it returns without doing anything.
        if (!PermissionChecker2.hasLocationPermission(context) || !PermissionChecker2.isLocationEnabled(
                context
            )
        ) {
            return
        }
        searchModel.startLocalNetworkSearch()
    }

    /**
     * Model and device map come from the host, so scan state is shared with it; meshNames belongs
     * to this presenter alone.
     */
    init {
        searchModel = mHost.getModel()
        scanConfigs = mHost.getDevMap()
        meshNames = HashMap<String, String>()
    }
}
