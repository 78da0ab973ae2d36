// Stands in for the Kotlin Android Extensions view properties of layout activator_wifi_item_wifi_pick.
package kotlinx.android.synthetic.main.activator_wifi_item_wifi_pick.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R

val View.etSSID: TextView get() = findViewById(R.id.etSSID)
val View.tvFreq: TextView get() = findViewById(R.id.tvFreq)
val View.ivRSSI: ImageView get() = findViewById(R.id.ivRSSI)
val View.ivLock: ImageView get() = findViewById(R.id.ivLock)
