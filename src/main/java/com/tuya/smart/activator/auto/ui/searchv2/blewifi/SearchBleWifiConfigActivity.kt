// The BLE+Wi-Fi pairing screen of the auto search: opened for one found device (its uuid); the result
// goes back to the search screen.
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tuya.smart.activator.auto.ui.R

class SearchBleWifiConfigActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_device_list)
        val uuid = intent.getStringExtra(EXTRA_UUID) ?: ""
        findViewById<ListView>(R.id.lv_config_devices).adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, arrayListOf(uuid))
    }

    companion object {
        const val EXTRA_UUID = "key_uuid"

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int, uuid: String?) {
            activity.startActivityForResult(
                Intent(activity, SearchBleWifiConfigActivity::class.java).putExtra(EXTRA_UUID, uuid), requestCode
            )
        }

        fun bdpdqbp(activity: Activity, requestCode: Int, uuid: String?) = startForResult(activity, requestCode, uuid)
    }
}
