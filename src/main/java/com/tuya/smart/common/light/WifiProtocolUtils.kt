/*
 * Builds request maps and parses response JSON for three Wi-Fi exchanges with a device: scanning
 * nearby networks, reading the current network, and connecting. Each request is a HashMap holding
 * `reqType`, a nested `data` map that always includes `devId`, and a transaction id under `tId`.
 * Each parser expects the response's `data` object to carry a `respType` matching the request type
 * and its own nested `data` payload. It returns null or -1 when the type differs. The helpers keep
 * no state, and there is also an MD5 hex helper and a signal-strength-to-level mapping.
 */
package com.tuya.smart.common.light

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import java.math.BigInteger
import java.security.MessageDigest

class WifiProtocolUtils {
    companion object {
        //获取周围网络信息
        fun parseWifiList(wifiData: JSONObject): List<WifiValueBean>? {
            // The cast throws when `data` is missing or is not a JSONObject; nothing in these
            // parsers catches it.
            val scanData: JSONObject = wifiData.get("data") as JSONObject
            // The constant subject is compared with `respType` by equality, so the list is parsed
            // only when `respType` is "wifiList"; any other value returns null.
            when ("wifiList") {
                scanData.get("respType") -> {
                    // The `list` array is serialized back to text and then parsed again into
                    // WifiValueBean objects.
                    val wifiList =
                        scanData.getJSONObject("data").getJSONArray("list").toJSONString()
                    val wifiValueBeanList =
                        JSON.parseArray(wifiList, WifiValueBean::class.java)

                    return wifiValueBeanList
                }
            }
            return null
        }

        //获取当前连接网络信息
        fun parseWifiInfo(wifiData: JSONObject): WifiValueBean? {
            val wifiInfo: JSONObject = wifiData.get("data") as JSONObject
            when ("wifiInfo") {
                wifiInfo.get("respType") -> {
                    // The nested payload is turned into text through string templating and parsed
                    // again as a single WifiValueBean.
                    val strObj = "${wifiInfo.get("data")}"
                    val wifiBean = JSON.parseObject(strObj, WifiValueBean::class.java)

                    return wifiBean
                }
            }
            return null
        }

        //获取周围WiFi网络信息请求数据
        fun buildWifiListRequest(
            deviceId: String,
            transactionId: String
        ): HashMap<String, Any> {
            // For example, `buildWifiListRequest("d1", "t1")` gives `{reqType=wifiList,
            // data={devId=d1}, tId=t1}`.
            return HashMap<String, Any>().apply {
                put("reqType", "wifiList")
                put("data", HashMap<String, Any>().apply {
                    put("devId", deviceId)
                })
                put("tId", transactionId)
            }
        }

        //获取当前Wi-Fi网络信息请求数据
        fun buildWifiInfoRequest(
            deviceId: String,
            transactionId: String
        ): HashMap<String, Any> {
            return HashMap<String, Any>().apply {
                put("reqType", "wifiInfo")
                put("data", HashMap<String, Any>().apply {
                    put("devId", deviceId)
                })
                put("tId", transactionId)
            }
        }

        //连接wifi请求数据
        fun buildWifiConnectRequest(
            deviceId: String,
            ssid: String,
            pwd: String,
            transactionId: String,
            iv: String
        ): HashMap<String, Any> {
            // Same shape as the other requests, but the nested `data` map also carries ssid, pwd
            // and iv exactly as passed in.
            return HashMap<String, Any>().apply {
                put("reqType", "wifiConnect")
                put("data", HashMap<String, Any>().apply {
                    put("devId", deviceId)
                    put("ssid", ssid)
                    put("pwd", pwd)
                    put("iv", iv)
                })
                put("tId", transactionId)
            }
        }

        //获取连接wifi的结果
        fun parseWifiConnectResult(wifiData: JSONObject, deviceId: String): Int {
            val wifiResponse: JSONObject = wifiData.get("data") as JSONObject
            // Stays -1 unless `respType` is "wifiConnect" and the payload's `devId` equals the
            // given deviceId.
            var code = -1
            wifiResponse.toString()
            when ("wifiConnect") {
                wifiResponse.get("respType") -> {
                    val res = wifiResponse.getJSONObject("data")
                    if (res.get("devId") == deviceId) {
                        val resCode = res.get("resCode")
                        // The cast throws if `resCode` is absent or not an Int.
                        code = resCode as Int
                    }
                }
            }
            return code
        }

        fun md5Hex(string: String, timestamp: Long): String {
            // The timestamp is appended in decimal; for example, `md5Hex("abc", 12)` digests
            // "abc12".
            val value = string + timestamp.toString()
            val output = if (value.isNotEmpty()) {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(value.toByteArray())
                // Reads the digest as a positive number and renders it in lowercase hex.
                BigInteger(1, md5.digest()).toString(16)
            } else ""
            return output
        }

        //信号强度转换为等级
        fun getSignalLevel(signal: Int): Int {
            // For example, 75 maps to level 2 and 90 to level 3. Negative values and values above
            // 100 fall to level 1, the same as 0 to 39.
            return when (signal) {
                in 0..39 -> 1
                in 40..80 -> 2
                in 81..100 -> 3
                else -> 1
            }
        }
    }
}
