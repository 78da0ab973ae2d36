// Stands in for the Kotlin Android Extensions view properties of layout activator_wifi_change_config_way_item_popup_window.
package kotlinx.android.synthetic.main.activator_wifi_change_config_way_item_popup_window.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R

val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.ivHook: ImageView get() = findViewById(R.id.ivHook)
val View.tvDesc: TextView get() = findViewById(R.id.tvDesc)
