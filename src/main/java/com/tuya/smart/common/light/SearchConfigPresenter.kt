/*
 * Runs the configuration step of a device search. It starts and stops the search model's Wi-Fi, EZ
 * and sub-device activation, opens the bind activities, and turns their results and the model's
 * messages into host events or view failure dialogs. Bind screens are started with request codes
 * that onActivityResult routes back to a matching handler; for example, 4101 goes to
 * handleBindError and 4103 to handleGatewayBindResult. Found config beans arrive through
 * handleMessage and go to cacheConfigBean, which keys them by deviceConfigId and asks the host to
 * draw each new one once. The config map, device lists and gateway id list are taken from the host
 * at construction, while the selected gateway and the Wi-Fi credentials are kept here so later
 * refreshes and saves can reuse them.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean

class SearchConfigPresenter(
    mContext: Context,
    mView: Contract.View,
    mHost: Contract.HostPresenter
) : Contract.BasePresenter(mContext, mView, mHost), Contract.ConfigPresenter {

    private val searchModel: SearchConfigModel = mHost.getModel()

    /**
     * Keyed by deviceConfigId; cacheConfigBean writes it, and the gateway bind and success
     * handlers read it to set configStatus or extra.
     */
    private val configBeanMap = mHost.getDevMap()

    private val deviceBeans = mHost.getDeviceBeans()
    private val activeLimitBeans = mHost.getActiveLimitBeans()

    /**
     * Gains the devId of each found bean with deviceType 8 and a deviceBean; nothing here removes
     * or de-duplicates entries.
     */
    private val gatewayDevIds: MutableList<String> = mHost.getKeys()
    /**
     * Set only by handleWifiConfig and read by saveWifiPassword, so no password is stored before a
     * Wi-Fi config result arrives.
     */
    private var wifiSsid: String? = null
    private var wifiPassword: String? = null

    /**
     * Null or empty means none has been chosen, which lets refreshSelectedGateway auto-pick a lone
     * online Zigbee device.
     */
    private var selectedGatewayId: String? = null
    /**
     * Turns true on the first non-empty gateway pick and is never reset; it gates the sub-device
     * over-limit warning in handleMessage.
     */
    private var gatewaySelected = false

    init {
        val zigbeeDevices = searchModel.getZigbeeDevices()
        // With zero or one Zigbee device there is nothing to choose between, and a single online
        // one is auto-selected by refreshSelectedGateway.
        if (zigbeeDevices.isEmpty() || zigbeeDevices.size == 1) {
            mView.hideChooseGateway()
        }
    }

    /**
     * Request codes pair with the launchers below: 4101 comes from openSearchBleWifi and
     * openFreeScanBind, 4102 from openFreeScanBindForResult, 4103 from openAddMeshGwDevice and
     * 4104 from openAddMeshDevice. Any unlisted code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4104 -> handleSuccessData(data)
            4103 -> handleGatewayBindResult(data, resultCode)
            4101 -> handleBindError(data)
            4102 -> handleConfigStatusIntent(data)
            2050 -> handleConfigStatusResult(data)
            4106 -> handleGatewaySelected(data)
            4100 -> handleWifiConfig(data)
        }

    }

    /**
     * Same flow as handleConfigStatusIntent, but it reports host event and failure type 9 instead
     * of 3.
     */
    fun handleConfigStatusResult(data: Intent?) {
        if (data == null) return
        val configSuccess = data.getBooleanExtra("config_status", false)
        if (configSuccess) {
            val cache = BindDeviceManager.getInstance().devices
            if (cache != null) {
                // A null cache skips this clear, so the list keeps whatever it held before.
                deviceBeans.clear()
                deviceBeans.addAll(cache)
            }
            val activeLimitCache = BindDeviceManager.getInstance().activeLimitDevices
            if (activeLimitCache != null) {
                activeLimitBeans.clear()
                activeLimitBeans.addAll(activeLimitCache)
            }
            getHost().handleEventType(9)
        } else {
            getView().showConfigFailDialog(9)
        }

    }

    /**
     * When config_status is true, replaces the device and active-limit lists with the
     * BindDeviceManager caches and raises host event 3; otherwise it shows the type-3 failure
     * dialog. A null intent does nothing.
     */
    fun handleConfigStatusIntent(data: Intent?) {
        if (data == null) return
        val configSuccess = data.getBooleanExtra("config_status", false)
        if (configSuccess) {
            val cache = BindDeviceManager.getInstance().devices
            if (cache != null) {
                deviceBeans.clear()
                deviceBeans.addAll(cache)
            }
            val activeLimitCache = BindDeviceManager.getInstance().activeLimitDevices
            if(activeLimitCache != null){
                activeLimitBeans.clear()
                activeLimitBeans.addAll(activeLimitCache)
            }
            getHost().handleEventType(3)
        } else {
            getView().showConfigFailDialog(3)
        }

    }

    fun handleGatewaySelected(data: Intent?) {
        data?.apply {
            val gatewayId = getStringExtra("selectedGatewayId")
            val gatewayName = getStringExtra("selectedGatewayName")
            // An empty or missing id is ignored entirely, keeping the old selection and leaving
            // gatewaySelected unchanged.
            if (!TextUtils.isEmpty(gatewayId)) {
                // Restarting sub-device config only on a change avoids stopping and restarting
                // activation when the same gateway is picked again.
                if(gatewayId != selectedGatewayId){
                    this@SearchConfigPresenter.selectedGatewayId = gatewayId
                    refreshSelectedGateway()
                }
                this@SearchConfigPresenter.selectedGatewayId = gatewayId
                if (gatewayName != null && gatewayName.isNotEmpty()) {
                    getView().showSelectedGateway(gatewayName)
                }
                gatewaySelected = true
            }
        }
    }

    fun handleWifiConfig(data: Intent?) {
        data?.apply {
            wifiSsid = getStringExtra("ssid")
            wifiPassword = getStringExtra("password")
            getView().updateWifiConfig(true)
            // The EZ activation is stopped first so that a fresh one starts with the new
            // credentials; a missing ssid leaves it stopped.
            searchModel.stopEzActive()
            wifiSsid?.let {
                searchModel.startEzConfig(it, wifiPassword)
            }
        }
    }

    /**
     * Ids are de-duplicated through a set, so a list like [a, a, b] gives two lookups. Ids with no
     * cached bean are skipped, and the host device list is rebuilt from the found beans.
     */
    fun handleSuccessData(data: Intent?) {
        data?.apply {
            val deviceIds = JSON.parseArray(getStringExtra("success_data"), String::class.java)
            val configId = getStringExtra("config_id")
            val extra = getStringExtra("config_data")
            if (deviceIds != null) {
                getHost().getDeviceBeans().clear()
                val deviceSet = HashSet(deviceIds)// 去重
                for (deviceId in deviceSet) {
                    val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId)
                    if (deviceBean != null) {
                        getHost().getDeviceBeans().add(deviceBean)
                    }
                }
                // Without a config_id, the device list is still replaced, but no status or event
                // follows.
                if (configId != null && configId.isNotEmpty()) {
                    getHost().getDevMap()[configId]?.extra = extra
                    // The size check uses the raw parsed list, so ids that all miss the cache
                    // still raise event 5; only an empty array marks the config 4098.
                    if (deviceIds.size == 0) {
                        getHost().getDevMap()[configId]?.configStatus = 4098
                    } else {
                        getHost().handleEventType(5)
                    }
                }
            }
        }
    }

    // 组网设备添加
    fun handleGatewayBindResult(data: Intent?, resultCode: Int) {
        // Without a config_id nothing happens. Success needs RESULT_OK and a non-empty devId;
        // anything else shows the type-4 failure and marks the config 4098.
        data?.apply {
            val gwDevId = getStringExtra("devId")
            val configId = getStringExtra("config_id")
            if (configId == null || configId.isEmpty()) return@apply
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(gwDevId)) {
                var bean = TuyaHomeSdk.getDataInstance().getDeviceBean(gwDevId)
                // A gateway not yet in the local cache gets a placeholder bean with just its id
                // and an empty name, so the host still receives one device.
                if (bean == null) {
                    bean = DeviceBean()
                    bean.devId = gwDevId
                    bean.name = ""
                }
                deviceBeans.clear()
                deviceBeans.add(bean)
                getHost().handleEventType(4)
                // 成功
                configBeanMap[configId]?.configStatus = 4099
            } else {
                getView().showConfigFailDialog(4)
                // 失败
                configBeanMap[configId]?.configStatus = 4098
            }
        }
    }

    /**
     * Has three outcomes. A non-empty key_deviceId is a success for that device; the two listed
     * bind-limit codes become a single active-limit entry; any other result shows the type-2
     * failure. Both non-failure paths raise host event 2.
     */
    fun handleBindError(data: Intent?) {
        data?.apply {
            val devId = getStringExtra("key_deviceId")
            val devName = getStringExtra("key_deviceName")
            val errorCode = getStringExtra("key_error_code")
            val errorMsg = getStringExtra("key_error_msg")
            val errorDevId = getStringExtra("key_error_devId")
            val errorIconUrl = getStringExtra("key_error_iconUrl")
            val errorName = getStringExtra("key_error_name")
            if (!TextUtils.isEmpty(devId)) {
                var bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                if (bean == null) {
                    bean = DeviceBean()
                    bean.devId = devId
                    bean.name = devName
                }
                deviceBeans.clear() // 单个设备添加成功，批量重置，方式叠加
                deviceBeans.add(bean)
                getHost().handleEventType(2)
            } else if (TextUtils.equals(errorCode, "DEVICE_ALREADY_BIND") ||
                TextUtils.equals(errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")
            ) {
                val bean = TyDeviceActiveLimitBean().apply {
                    this.errorCode = errorCode
                    this.errorMsg = errorMsg
                    this.id = errorDevId
                    this.iconUrl = errorIconUrl
                    this.name = errorName
                }
                // Cleared first, so only this one limited device is reported, matching the
                // single-device reset above.
                activeLimitBeans.clear()
                activeLimitBeans.add(bean)
                getHost().handleEventType(2)
            } else {
                getView().showConfigFailDialog(2)
            }
        }
    }

    /**
     * Restarts only Wi-Fi config; EZ activation is restarted by handleWifiConfig and sub-device
     * activation by refreshSelectedGateway.
     */
    override fun resumeSearch() {
        searchModel.startWifiConfig()
    }

    /**
     * The result returns with request code 4101 to handleBindError; the context must be an
     * Activity for the cast to succeed.
     */
    override fun openSearchBleWifi(configBean: DeviceScanConfigBean) {
        SearchBleWifiConfigActivity.startForResult(
            getContext() as Activity,
            4101,
            configBean.deviceConfigId
        )
    }

    /**
     * Serialises the bean's data as JSON for the mesh dialog; its result returns with 4104 to
     * handleSuccessData.
     */
    override fun openAddMeshDevice(configBean: DeviceScanConfigBean, subDevType: String) {
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(
            getContext(),
            JSON.toJSONString(configBean.data),
            0,
            configBean.deviceConfigId,
            4104,
            subDevType
        )
    }

    /**
     * The result returns with 4103 to handleGatewayBindResult, carrying the gateway devId and
     * config_id.
     */
    override fun openAddMeshGwDevice(configBean: DeviceScanConfigBean) {
        AddMeshGwDialogActivity.gotoAddMeshGwDeviceActivity(
            getContext(),
            JSON.toJSONString(configBean.data),
            configBean.deviceConfigId,
            4103
        )
    }

    /**
     * Both free-scan launchers send the whole bean as JSON and differ only in request code: 4101
     * lands in handleBindError and 4102 in handleConfigStatusIntent.
     */
    override fun openFreeScanBind(configBean: DeviceScanConfigBean) {
        val intent = Intent(getContext(), FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSON.toJSONString(configBean))
        getContext().startActivityForResultWithAnim(intent, 4101, 0, false)
    }

    override fun openFreeScanBindForResult(configBean: DeviceScanConfigBean) {
        val intent = Intent(getContext(), FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSON.toJSONString(configBean))
        getContext().startActivityForResultWithAnim(intent, 4102, 0, false)
    }

    override fun chooseGateway() {
        // A new ScanConfigPresenter sharing this view and host opens the picker; an empty string
        // is passed when no gateway is selected yet.
        ScanConfigPresenter(getContext(), getView(), getHost()).openSubGateway(selectedGatewayId ?: "")
    }

    override fun openLightningBind(configBean: DeviceScanConfigBean) {
        // Wraps the single bean in a list because the lightning bind call takes a list; no result
        // is awaited here.
        val beans = ArrayList<DeviceScanConfigBean>()
        beans.add(configBean)
        LightningDeviceBindActivity.openLightningBindAction(getContext(), beans)
    }

    fun onDeviceConfigSuccess(configBean: DeviceScanConfigBean) {
        cacheConfigBean(configBean)
        recordGatewayDevId(configBean)
    }

    /**
     * Known ids are overwritten silently, and only a new id triggers buildAndShowRect. A bean with
     * id x seen twice is drawn once and keeps the latest data.
     */
    fun cacheConfigBean(configBean: DeviceScanConfigBean) {
        if (configBeanMap.containsKey(configBean.deviceConfigId)) {
            configBeanMap[configBean.deviceConfigId] = configBean
            return
        }
        configBeanMap[configBean.deviceConfigId] = configBean
        getHost().buildAndShowRect(configBean)
    }

    override fun refreshSelectedGateway() {
        // With no selection, it auto-picks only when exactly one Zigbee device exists and reports
        // isOnline true; otherwise sub-device config is not started. Activation is stopped before
        // each start on the chosen gateway.
        if (TextUtils.isEmpty(selectedGatewayId)) {
            // auto select gateway
            val zigbeeDevices = searchModel.getZigbeeDevices()
            if (zigbeeDevices.size == 1) {
                val isOnline = zigbeeDevices[0].isOnline
                if (isOnline == true) {
                    val devId = zigbeeDevices[0].devId
                    searchModel.stopSubActive()
                    searchModel.startSubDeviceConfig(devId)
                    selectedGatewayId = devId
                }
            }
        } else {
            searchModel.stopSubActive()
            selectedGatewayId?.let {
                searchModel.startSubDeviceConfig(it)
            }
        }

    }

    /**
     * Same steps as onDeviceConfigSuccess; message 64 uses this method and message 32 uses the
     * other.
     */
    fun registerConfigBean(configBean: DeviceScanConfigBean) {
        cacheConfigBean(configBean)
        recordGatewayDevId(configBean)
    }

    fun saveWifiPassword() {
        if (!TextUtils.isEmpty(wifiPassword) && !TextUtils.isEmpty(wifiSsid)) {
            // Stored under the key prefix joined with the ssid, so each network keeps its own
            // password.
            PreferenceStore2.putString2("TY_WIFI_PASSWD" + wifiSsid, wifiPassword)
        }
    }

    override fun stopSearch() {
        searchModel.stopAllActive()
    }

    /**
     * msg.obj is cast to Result for every message. Messages 9 and 48 only cache the bean, 16 also
     * saves the Wi-Fi password, 32 and 64 also record gateway ids, and 33 reports a sub-device
     * over-limit error. Unmatched codes and non-bean payloads are ignored, and true is always
     * returned.
     */
    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result
        when (msg.what) {
            9 -> {
                (result.obj as? DeviceScanConfigBean)?.let {
                    storeConfigBean(it)
                }
            }
            16 -> {
                (result.obj as? DeviceScanConfigBean)?.let {
                    cacheAndSaveWifi(it)
                }
            }
            32 -> {
                (result.obj as? DeviceScanConfigBean)?.let {
                    onDeviceConfigSuccess(it)
                }
            }
            64 -> {
                (result.obj as? DeviceScanConfigBean)?.let {
                    registerConfigBean(it)
                }
            }
            48 -> {
                (result.obj as? DeviceScanConfigBean)?.let {
                    keepConfigBean(it)
                }
            }
            33 -> {
                // 网关子设备超限
                val result = msg.obj as? Result
                result?.let{
                    val errorCode = it.errorCode
                    // The warning needs a non-empty string error code equal to
                    // SUB_DEV_OVER_LIMIT's code, and it is shown only after a gateway has been
                    // picked.
                    if (errorCode != null && (errorCode is String) && errorCode.isNotEmpty()) {
                        if (errorCode.toInt() == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                            val desc = BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc
                            if (gatewaySelected) { // 需要是网关设备
                                getView().showGwSubOverLimit(desc)
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    fun storeConfigBean(configBean: DeviceScanConfigBean) {
        cacheConfigBean(configBean)
    }

    fun cacheAndSaveWifi(configBean: DeviceScanConfigBean) {
        cacheConfigBean(configBean)
        saveWifiPassword()
    }

    fun keepConfigBean(configBean: DeviceScanConfigBean) {
        cacheConfigBean(configBean)
    }

    fun recordGatewayDevId(configBean: DeviceScanConfigBean) {
        // Repeats of the same device add duplicate ids, since the list is not checked first.
        if (configBean.deviceType == 8 && configBean.deviceBean != null) {
            gatewayDevIds.add(configBean.deviceBean.devId)
        }
    }
}
