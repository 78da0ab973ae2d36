// Choose Wi-Fi screen of the Wi-Fi (EZ/AP) pairing (the view of BaseWifiChoosePresenter): the user enters the
// router's name and password, the presenter fetches the current home's activation token, and the pairing
// progress screen opens (in Wi-Fi QR mode, QC, the camera QR page).
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.BaseWifiChoosePresenter
import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView
import com.tuya.smart.activator.ui.kit.presenter.WifiChooseFragmentPresenter
import com.tuya.smart.common.light.ActivatorState
import com.tuya.smart.common.light.PermissionChecker2
import com.tuya.smart.common.light.startActivityForResultWithAnim

class WifiChooseActivity : Activity(), BaseWifiChooseContract.View, IWifiChooseView {
    /** Why the screen is opened again after a pairing run. */
    enum class RestartWifiChooseType {
        PASSWORD_ERROR, H5_RETRY, BT_RETRY
    }

    /** Who opened the screen: the auto search takes the chosen Wi-Fi back instead of pairing. */
    enum class WifiChooseType {
        AUTO_SCAN
    }

    private lateinit var ssid: EditText
    private lateinit var password: EditText
    private lateinit var presenter: BaseWifiChoosePresenter
    private lateinit var checks: WifiChooseFragmentPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_wifi_choose)
        ssid = findViewById(R.id.et_wifi_ssid)
        password = findViewById(R.id.et_wifi_password)
        presenter = BaseWifiChoosePresenter(this, this)
        ActivatorState.deviceName?.let { ssid.setText(it) }
        if (intent.getSerializableExtra(EXTRA_RESTART) == RestartWifiChooseType.PASSWORD_ERROR) {
            password.error = getString(R.string.ble_wifi_password_error)
        }
        // The Wi-Fi checks (device hotspot, empty password, a space, 5 GHz but for AP pairing) ask before going on.
        checks = object : WifiChooseFragmentPresenter(this, this, null, linkMode() == ConfigModeEnum.AP) {
            override fun startPairingWithoutToken(configType: Int, ssid: String, password: String) =
                next(ssid, password)
        }
        findViewById<android.view.View>(R.id.btn_wifi_next).setOnClickListener {
            checks.startPairing(0, getSSID(), getPwd())
        }
    }

    private fun next(name: String, pass: String) {
        // The pairing pages keep the Wi-Fi name under deviceName and its password under wifiSsid.
        ActivatorState.deviceName = name
        ActivatorState.wifiSsid = pass
        if (intent.getSerializableExtra(EXTRA_CHOOSE_TYPE) == WifiChooseType.AUTO_SCAN) {
            setResult(RESULT_OK, Intent().putExtra("ssid", name).putExtra("password", pass))
            finish()
            return
        }
        presenter.fetchToken()
    }

    override fun onGetTokenSuccess(token: String) {
        if (linkMode() == ConfigModeEnum.QC) {
            // Wi-Fi QR mode: the camera reads the network name, password and token from the QR page's code.
            DeviceCameraConfigActivity.actionStart(this, ssid.text.toString(), password.text.toString(), token)
        } else {
            DeviceActivatorActivity.actionStart(
                this, ssid.text.toString(), password.text.toString(), token, linkMode = linkMode()
            )
        }
        finish()
    }

    override fun onGetTokenFail(error: String?) {
        password.error = error
    }

    override fun getSSID(): String = ssid.text.toString()

    override fun getPwd(): String = password.text.toString()

    override fun showSSID(name: String?) = ssid.setText(name)

    override fun setWifiPass(pass: String?) = password.setText(pass)

    override fun showNoWifi() = ssid.setText("")

    override fun useOtherWifi() {
        ssid.requestFocus()
    }

    override fun getLocationPermission(): Boolean = PermissionChecker2.hasLocationPermission(this)

    override fun onDestroy() {
        checks.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    /** The mode the screen was opened for, else the chosen category's first link mode if AP, else EZ. */
    private fun linkMode(): ConfigModeEnum {
        ConfigModeEnum.getFromType(intent.getIntExtra(EXTRA_MODE, -1))?.let { return it }
        val first = ActivatorState.categoryBean?.linkModeTypes?.firstOrNull()
        return if (first == ConfigModeEnum.AP.type) ConfigModeEnum.AP else ConfigModeEnum.EZ
    }

    companion object {
        private const val EXTRA_RESTART = "restart_type"
        private const val EXTRA_MODE = "link_mode"
        private const val EXTRA_CHOOSE_TYPE = "choose_type"

        /** Opens the screen for a result: the chosen "ssid" and "password" go back to the caller. */
        @JvmStatic
        fun start(context: Context, type: WifiChooseType, extras: Bundle?, support5G: Boolean, requestCode: Int, animId: Int) {
            val intent = Intent(context, WifiChooseActivity::class.java).putExtra(EXTRA_CHOOSE_TYPE, type)
            extras?.let { intent.putExtras(it) }
            context.startActivityForResultWithAnim(intent, requestCode, animId)
        }

        /** Opens the screen for a new Wi-Fi pairing. */
        @JvmStatic
        fun bdpdqbp(context: Context) = actionStart(context)

        /** Opens the screen again after a pairing run ended with the given reason. */
        @JvmStatic
        fun startWifiChooseActivity(context: Context, type: RestartWifiChooseType) =
            actionStart(context, type)

        @JvmStatic
        fun actionStart(context: Context, type: RestartWifiChooseType? = null, linkMode: ConfigModeEnum? = null) {
            val intent = Intent(context, WifiChooseActivity::class.java)
                .putExtra(EXTRA_RESTART, type).putExtra(EXTRA_MODE, linkMode?.type ?: -1)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
