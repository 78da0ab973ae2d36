/*
 * Reports the active network as a short label ('gprs', 'wifi', 'bluetooth', 'ethernet', 'vpn',
 * 'unknown' or 'none') and derives an availability check from that label. On Android 9 and later
 * it checks the active network's capabilities against a transport-to-label table filled once when
 * the object initialises. On older releases it maps the legacy ConnectivityManager network type to
 * the same labels.
 */
package com.tuya.smart.common.light

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.util.SparseArray

// 网络类型工具类
object NetworkTypeUtil {
    /**
     * Keyed by NetworkCapabilities transport constants. SparseArray keeps its keys sorted
     * ascending, so keyAt walks them in numeric order, not in the order they were put.
     */
    @JvmField
    val CONNECTION_TYPES = SparseArray<String>()

    init {
        CONNECTION_TYPES.put(NetworkCapabilities.TRANSPORT_CELLULAR, "gprs")
        CONNECTION_TYPES.put(NetworkCapabilities.TRANSPORT_WIFI, "wifi")
        CONNECTION_TYPES.put(NetworkCapabilities.TRANSPORT_BLUETOOTH, "bluetooth")
        CONNECTION_TYPES.put(NetworkCapabilities.TRANSPORT_ETHERNET, "ethernet")
        CONNECTION_TYPES.put(NetworkCapabilities.TRANSPORT_VPN, "vpn")
    }

    // 获取当前网络类型
    @JvmStatic
    fun getNetworkType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9+
                val network: Network? = connectivityManager.activeNetwork
                if (network != null) {
                    val nc = connectivityManager.getNetworkCapabilities(network)
                    if (nc != null) {
                        // The first matching transport in ascending key order wins. For example, a
                        // VPN running over Wi-Fi has both transports, and TRANSPORT_WIFI (1) sorts
                        // before TRANSPORT_VPN (4), so the result is 'wifi'.
                        for (i in 0 until CONNECTION_TYPES.size()) {
                            val type = CONNECTION_TYPES.keyAt(i)
                            val typeName = CONNECTION_TYPES.get(type)
                            if (nc.hasTransport(type)) {
                                return typeName!!
                            }
                        }
                        // Capabilities exist, but none of the listed transports matched.
                        return "unknown"
                    }
                }
                // Reached when there is no active network or its capabilities are null.
                return "none"
            } else {
                // Below Android 9
                val networkInfo = connectivityManager.activeNetworkInfo
                // On this path a connection that is still being set up already counts as
                // connected.
                if (networkInfo != null && networkInfo.isAvailable && networkInfo.isConnectedOrConnecting) {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE -> return "gprs"
                        ConnectivityManager.TYPE_WIFI -> return "wifi"
                        ConnectivityManager.TYPE_ETHERNET -> return "ethernet"
                        ConnectivityManager.TYPE_BLUETOOTH -> return "bluetooth"
                        ConnectivityManager.TYPE_VPN -> return "vpn"
                        else -> return "unknown"
                    }
                } else {
                    return "none"
                }
            }
        }
        return "none"
    }

    // 检查网络是否可用
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // Any label other than 'none' counts as available, including 'unknown'.
        return getNetworkType(context) != "none"
    }
}
