// Stands in for the Kotlin Android Extensions view properties of layout config_item_device_config_help.
package kotlinx.android.synthetic.main.config_item_device_config_help.view

import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.activator.auto.ui.R

val View.ivIcon: SimpleDraweeView get() = findViewById(R.id.ivIcon)
val View.tvName: TextView get() = findViewById(R.id.tvName)
