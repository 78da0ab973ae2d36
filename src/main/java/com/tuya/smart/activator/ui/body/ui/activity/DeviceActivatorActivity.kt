// Pairing progress screen: runs DeviceActivatorPresenter with the chosen Wi-Fi and token and shows
// its steps (found, bound, done), the countdown and the failure result; when done it opens the
// bind-success page.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceActivatorPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.common.light.BindDeviceManager
import com.tuya.smart.common.light.DeviceBindNavigator

/**
 * Serves as the IActivatorView that the presenter drives. Every update method below writes into
 * the step view and sets currentStep, except updateProgress, which writes the countdown.
 */
class DeviceActivatorActivity : Activity(), IActivatorView {

    private lateinit var presenter: DeviceActivatorPresenter
    private lateinit var step: TextView
    private lateinit var progress: TextView

    /** Step shown last: 1 found, 2 bound, 3 done, -1 failed. */
    var currentStep = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_device_activator)
        step = findViewById(R.id.tv_activator_step)
        progress = findViewById(R.id.tv_activator_progress)
        // The activity is passed twice: once as the Context and once as the view the presenter
        // reports to.
        presenter = DeviceActivatorPresenter(this, this)
        // The extra holds ConfigModeEnum.type as an int and defaults to EZ's type when absent.
        // When getFromType finds no match it returns null and the elvis falls back to EZ, so mode
        // is never null.
        val mode = ConfigModeEnum.getFromType(intent.getIntExtra(EXTRA_MODE, ConfigModeEnum.EZ.type))
            ?: ConfigModeEnum.EZ
        BindDeviceManager.getInstance().clearAll() // a new run: no devices from an earlier one
        // Extras the starting call did not put arrive as null. actionStart puts no sub token,
        // extra info or gateway, so those three reach startActivation as null.
        presenter.startActivation(
            intent.getStringExtra(EXTRA_SSID), intent.getStringExtra(EXTRA_TOKEN),
            intent.getStringExtra(EXTRA_PASSWORD), intent.getStringExtra(EXTRA_UUID),
            intent.getStringExtra(EXTRA_SUB_TOKEN), intent.getStringExtra(EXTRA_EXTRA_INFO),
            intent.getSerializableExtra(EXTRA_GATEWAY) as HgwBean?, mode
        )
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * Sets the step number and its text together. For example, show(2, ...) leaves currentStep at
     * 2 with the bound text shown.
     */
    private fun show(stepNumber: Int, text: Int) {
        currentStep = stepNumber
        step.setText(text)
    }

    override fun updateToStepOne() = show(1, R.string.ble_activator_step_found)

    override fun updateToStepTwo() = show(2, R.string.ble_activator_step_bound)

    /** The device is bound: the bind-success page takes the bound devices on. */
    override fun updateToStepThree() {
        show(3, R.string.ble_activator_step_done)
        // This call follows show(3), so currentStep is already 3 when the page opens. Nothing here
        // finishes this activity.
        DeviceBindNavigator.showBindSuccess(this)
    }

    override fun updateProgress(timeLeft: Long) {
        // Shows the number as given, so 87 appears as 87 with no unit or formatting.
        progress.text = timeLeft.toString()
    }

    /**
     * Opens no page: it shows the error code's desc in the step view and marks the run failed with
     * -1. The no-router case below does the same.
     */
    override fun jumpToBleWifiOtherPage(errorCode: BleWifiOrAPErrorCode) = showFailureTip(errorCode.desc)

    override fun jumpToBleWifiNoRouterPage(errorCode: BleWifiOrAPErrorCode) = showFailureTip(errorCode.desc)

    /**
     * modeType is not read, so every mode gets the same failed text and step -1.
     */
    override fun showFailurePage(modeType: Int) = show(-1, R.string.ble_activator_failed)

    /**
     * Sets the text directly because the tip is a String, not a resource id. A null tip leaves the
     * step view empty.
     */
    override fun showFailureTip(tip: String?) {
        currentStep = -1
        step.text = tip
    }

    override fun showSingleBleConfigFailureView() = show(-1, R.string.ble_activator_failed)

    override fun showQRCodeConfigFailureView() = show(-1, R.string.ble_activator_failed)

    override fun showMeshGwConfigFailureView() = show(-1, R.string.ble_activator_failed)

    companion object {
        // onCreate and both starters share these keys, so changing a key on one side makes the
        // other side read null or the default.
        private const val EXTRA_SSID = "ssid"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_UUID = "uuid"
        private const val EXTRA_MODE = "link_mode"
        private const val EXTRA_GATEWAY = "gateway"
        private const val EXTRA_SUB_TOKEN = "sub_token"
        private const val EXTRA_EXTRA_INFO = "extra_info"

        /** Opens the screen for a pairing run that also carries a gateway (WN: the wired gateway to pair). */
        @JvmStatic
        fun bdpdqbp(
            activity: Activity, ssid: String?, password: String?, token: String?, uuid: String?,
            subToken: String?, extraInfo: String?, gateway: HgwBean?, linkMode: ConfigModeEnum
        ) {
            // Puts all eight extras. Null arguments are stored as null and come back as null in
            // onCreate.
            activity.startActivity(
                Intent(activity, DeviceActivatorActivity::class.java)
                    .putExtra(EXTRA_SSID, ssid).putExtra(EXTRA_PASSWORD, password)
                    .putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_UUID, uuid)
                    .putExtra(EXTRA_MODE, linkMode.type).putExtra(EXTRA_GATEWAY, gateway)
                    .putExtra(EXTRA_SUB_TOKEN, subToken).putExtra(EXTRA_EXTRA_INFO, extraInfo)
            )
        }

        // Puts five extras and leaves out sub token, extra info and gateway. The nullable
        // parameters default to null, so a caller can pass only activity and linkMode. Without
        // @JvmStatic, Java callers reach this method through Companion.
        fun actionStart(
            activity: Activity, ssid: String? = null, password: String? = null,
            token: String? = null, uuid: String? = null, linkMode: ConfigModeEnum
        ) {
            activity.startActivity(
                Intent(activity, DeviceActivatorActivity::class.java)
                    .putExtra(EXTRA_SSID, ssid).putExtra(EXTRA_PASSWORD, password)
                    .putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_UUID, uuid)
                    .putExtra(EXTRA_MODE, linkMode.type)
            )
        }
    }
}
