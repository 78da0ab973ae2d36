/*
 * Gives every ITuyaGatewayListener callback a default body, most of them empty. Subclasses of this
 * open class then override only the events they need, such as Zigbee, gateway, device and mesh
 * updates.
 */
package com.tuya.smart.common.light

import com.alibaba.fastjson.JSONArray
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener

open class GatewayListener : ITuyaGatewayListener {
  /**
   * Zigbee join and info payloads arrive as raw strings and are dropped here.
   */
  override fun zigbeeJoin(docs: String) {}
  override fun zigbeeInfo(content: String) {}
  override fun onDpUpdate(
    gwId: String,
    devId: String,
    dps: String
  ) {
  }

  override fun onZigbeeSubDevUpdate(
    gwId: String,
    devId: String,
    back: String
  ) {
  }

  override fun onGwUpdate(
    gwId: String,
    back: String
  ) {
  }

  override fun onDevGwAdd(devId: String) {}
  override fun onDevGwUpdate(
    devId: String,
    back: String
  ) {
  }

  /**
   * The one-argument removal overload ignores the event; a subclass must override it to react.
   */
  override fun onDevGwRemove(devId: String) {}
  override fun onDevGwRemove(
    gwId: String,
    devId: String
  ) {
    TODO("Not yet implemented")
  }

  override fun onStatusChanged(
    gwId: String,
    status: Boolean
  ) {
  }

  override fun onDevInfoUpdate(devId: String) {}
  override fun onMeshInfoUpdate(meshStr: String) {}
  override fun onMeshNetUpdate(meshStr: String) {}
  override fun onMeshOnlineChanged(isOnline: Boolean) {}
  override fun onMeshNetChanged(isChanged: Boolean) {}
  override fun meshJoin(meshStr: String) {}
  override fun onMeshBind(meshJson: String) {}
  override fun onMeshAdd(meshStr: String) {}
  /**
   * Mesh data point changes arrive as a fastjson JSONArray plus a method string; both are ignored.
   */
  override fun onMeshDpDataChange(
    meshStr: String,
    dpsObj: JSONArray,
    method: String
  ) {
  }

  override fun onMeshBluetoothConnected(isConnected: Boolean) {}
  override fun onDpRawReport(
    devId: String,
    meshId: String,
    dps: String
  ) {
  }
}
