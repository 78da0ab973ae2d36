// Stands in for the Kotlin Android Extensions view properties of layout activator_wifi_change_config_way_popup_window.
package kotlinx.android.synthetic.main.activator_wifi_change_config_way_popup_window.view

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.ui.body.R

val View.linearLayout: LinearLayout get() = findViewById(R.id.linearLayout)
val View.rvChangeConfigWay: RecyclerView get() = findViewById(R.id.rvChangeConfigWay)
