/*
 * Lists scanned Wi-Fi networks, one row each with the SSID, a band label, a signal icon and a lock
 * for secured networks. Row clicks are logged with ViewTrackerAgent and passed to the listener as
 * the row position, leaving the caller to look up the network in the same list.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.common.light.UnitMarker
import com.tuya.smart.common.light.WifiIcons
import com.tuya.smart.common.light.WifiScanResult
import kotlinx.android.synthetic.main.activator_wifi_item_wifi_pick.view.*

class WifiPickAdapter(private val mData: List<WifiScanResult>) :
    RecyclerView.Adapter<WifiPickAdapter.ViewHolder>() {


    // Stays null until setOnClickListener is called; until then clicks are only tracked.
    private var mListener: ((Int) -> UnitMarker)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setOnClickListener(listener: (Int) -> UnitMarker) {
        this.mListener = listener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]

        holder.itemView.etSSID.text = data.ssid

        holder.itemView.tvFreq.text = data.bandLabel

        // signalLevel indexes WifiIcons.wifiFreqIcons directly, so it must lie within that array's
        // bounds or binding throws.
        holder.itemView.ivRSSI.setImageResource(WifiIcons.wifiFreqIcons[data.signalLevel])

        // Open networks hide the lock with INVISIBLE, which keeps its space in the row.
        holder.itemView.ivLock.visibility = if (data.isOpen) View.INVISIBLE else View.VISIBLE

        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            mListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(container.context)
            .inflate(R.layout.activator_wifi_item_wifi_pick, container, false)
        return ViewHolder(inflate)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }
}
