// The BLE+Wi-Fi pairing screen of the auto search: opened for one found device (its uuid); the view of
// WifiConfigPresenter, which shows the Wi-Fi choice and then the progress page; the result goes back to the
// search screen under the extras it reads for 4101.
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.common.light.BindDeviceManager
import com.tuya.smart.common.light.WifiConfigPresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk

class SearchBleWifiConfigActivity : BaseActivity(), Contract.View {
    /**
     * Null until onCreate creates the presenter.
     */
    private var presenter: WifiConfigPresenter? = null

    override fun getPageName(): String = SearchBleWifiConfigActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_ble_wifi_config)
        // A missing uuid extra reaches the presenter as an empty string.
        presenter = WifiConfigPresenter(this, intent.getStringExtra(EXTRA_UUID) ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after super.onDestroy.
        presenter?.onDestroy()
    }

    override fun showFragment(fragment: Fragment) {
        // replace swaps out whatever page the container holds. commitAllowingStateLoss lets the
        // swap go through even after the activity's state was saved, but the swap is lost if that
        // state is later restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.ble_wifi_config_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onConfigResult(
        success: Boolean, devId: String?, devName: String?, uuid: String, limitBean: TyDeviceActiveLimitBean?
    ) {
        // config_status is always set. The other extras depend on the branch, so the reader must
        // check this flag first.
        val data = Intent().putExtra("config_status", success)
        if (success) {
            // If the SDK has no bean for devId, the device is not registered with
            // BindDeviceManager, but its id and name still go into the result.
            TuyaHomeSdk.getDataInstance().getDeviceBean(devId)?.let { BindDeviceManager.getInstance().addDevice(it) }
            data.putExtra("key_deviceId", devId).putExtra("key_deviceName", devName)
        } else if (limitBean != null) {
            BindDeviceManager.getInstance().addActiveLimitDevice(limitBean)
            data.putExtra("key_error_code", limitBean.errorCode)
                .putExtra("key_error_msg", limitBean.errorMsg)
                .putExtra("key_error_devId", devId)
                .putExtra("key_error_iconUrl", limitBean.iconUrl)
                .putExtra("key_error_name", devName)
        }
        // RESULT_OK is used on failure too; the outcome travels in config_status.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        const val EXTRA_UUID = "key_uuid"

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, uuid: String?) {
            activity.startActivityForResult(
                Intent(activity, SearchBleWifiConfigActivity::class.java).putExtra(EXTRA_UUID, uuid), requestCode
            )
        }

        /**
         * Same as startForResult.
         */
        fun bdpdqbp(activity: Activity, requestCode: Int, uuid: String?) = startForResult(activity, requestCode, uuid)
    }
}
