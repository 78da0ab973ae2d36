// "Reset the device" pairing page: the user confirms the device is in pairing mode and goes on;
// ResetDevicePresenter opens the page of the link mode (choose Wi-Fi, progress, scan...).
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.ResetDevicePresenter

class DeviceResetActivity : Activity(), ResetDeviceContract.View {

    private lateinit var presenter: ResetDevicePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_device_reset)
        presenter = ResetDevicePresenter(this, this)
        val mode = intent.getIntExtra(EXTRA_MODE, -1)
        findViewById<View>(R.id.btn_reset_next).setOnClickListener {
            presenter.onModeSelected(mode, false)
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_MODE = "link_mode"

        @JvmStatic
        fun bdpdqbp(context: Context, mode: Int) {
            val intent = Intent(context, DeviceResetActivity::class.java).putExtra(EXTRA_MODE, mode)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
